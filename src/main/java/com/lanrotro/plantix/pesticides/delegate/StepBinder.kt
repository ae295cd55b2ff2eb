/*
 * Fills one safety-instruction step row from the step's description, which carries a string
 * resource for the text and a drawable resource for the pictogram.
 */
package com.lanrotro.plantix.pesticides.delegate

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.lanrotro.plantix.pesticides.databinding.PesticideDetailsInstructionsStepBinding
import com.lanrotro.plantix.pesticides.model.PesticideDetailsSafetyInstructionStep

internal object StepBinder : (AdapterDelegateViewBindingViewHolder<PesticideDetailsSafetyInstructionStep, PesticideDetailsInstructionsStepBinding>) -> Unit {
    override fun invoke(viewHolder: AdapterDelegateViewBindingViewHolder<PesticideDetailsSafetyInstructionStep, PesticideDetailsInstructionsStepBinding>) {
        // This block runs on every bind and reads the holder's current item, so a recycled row
        // shows the step now at its position.
        viewHolder.bind {
            viewHolder.binding.text.text = viewHolder.getString(viewHolder.item.description.descriptionRes)
            viewHolder.binding.image.setImageResource(viewHolder.item.description.pictogramRes)
        }
    }
}

/*
 * Fills the safety-instructions header row. The product name is shown as is, while the toxicity
 * value picks both the label text and the icon.
 */
package com.lanrotro.plantix.pesticides.delegate

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.lanrotro.plantix.pesticide_ui.ToxicityPresentation
import com.lanrotro.plantix.pesticides.databinding.PesticideDetailsSafetyInstructionBinding
import com.lanrotro.plantix.pesticides.model.PesticideDetailsSafetyInstructionsHead

internal object SafetyHeadBinder : (AdapterDelegateViewBindingViewHolder<PesticideDetailsSafetyInstructionsHead, PesticideDetailsSafetyInstructionBinding>) -> Unit {
    override fun invoke(viewHolder: AdapterDelegateViewBindingViewHolder<PesticideDetailsSafetyInstructionsHead, PesticideDetailsSafetyInstructionBinding>) {
        // This block runs on each bind and reads the holder's current item, so a recycled row
        // shows its new header.
        viewHolder.bind {
            viewHolder.binding.productName.text = viewHolder.item.productName
            // A single lookup supplies both resources, which keeps the label and the icon in
            // agreement.
            val toxicityPresentation = ToxicityPresentation.get(viewHolder.item.toxicity)
            viewHolder.binding.toxicLevel.text = viewHolder.getString(toxicityPresentation.nameRes)
            viewHolder.binding.symbol.setImageResource(toxicityPresentation.iconRes)
        }
    }
}

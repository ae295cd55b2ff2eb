/*
 * Creates the binding for a safety-instruction step row from the inflater and parent that the
 * caller provides.
 */
package com.lanrotro.plantix.pesticides.delegate

import android.view.LayoutInflater
import android.view.ViewGroup
import com.lanrotro.plantix.pesticides.databinding.PesticideDetailsInstructionsStepBinding

internal object StepBindingFactory :
    (LayoutInflater, ViewGroup) -> PesticideDetailsInstructionsStepBinding {
    override fun invoke(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): PesticideDetailsInstructionsStepBinding {
        // Passing false leaves attaching the view to the caller, and the parent only supplies its
        // layout parameters.
        return PesticideDetailsInstructionsStepBinding.inflate(layoutInflater, parent, false)
    }
}

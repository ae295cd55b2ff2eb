/*
 * Creates the binding for the safety-instructions header row from the inflater and parent that the
 * caller passes in.
 */
package com.lanrotro.plantix.pesticides.delegate

import android.view.LayoutInflater
import android.view.ViewGroup
import com.lanrotro.plantix.pesticides.databinding.PesticideDetailsSafetyInstructionBinding

internal object SafetyHeadBindingFactory :
    (LayoutInflater, ViewGroup) -> PesticideDetailsSafetyInstructionBinding {
    override fun invoke(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): PesticideDetailsSafetyInstructionBinding {
        // Passing false leaves attaching the view to the caller, and the parent only supplies its
        // layout parameters.
        return PesticideDetailsSafetyInstructionBinding.inflate(layoutInflater, parent, false)
    }
}

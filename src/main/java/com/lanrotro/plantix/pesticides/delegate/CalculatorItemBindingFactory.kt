/*
 * Inflates the dosage calculator row's view binding from a given inflater and parent, as a
 * function object usable wherever a binding factory lambda is expected.
 */
package com.lanrotro.plantix.pesticides.delegate

import android.view.LayoutInflater
import android.view.ViewGroup
import com.lanrotro.plantix.pesticides.databinding.ProductDosageCalculatorItemBinding

internal object CalculatorItemBindingFactory :
    (LayoutInflater, ViewGroup) -> ProductDosageCalculatorItemBinding {
    override fun invoke(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
    ): ProductDosageCalculatorItemBinding {
        // Passing false for attachToParent means the parent only supplies layout params, and the
        // new view is not attached to it here.
        return ProductDosageCalculatorItemBinding.inflate(layoutInflater, parent, false)
    }
}

/*
 * Inflates the text item binding used for the application method row, from a given inflater and
 * parent, as a binding factory function object.
 */
package com.lanrotro.plantix.pesticides.delegate

import android.view.LayoutInflater
import android.view.ViewGroup
import com.lanrotro.plantix.pesticides.databinding.ProductInstructionsTextItemBinding

internal object MethodItemBindingFactory :
    (LayoutInflater, ViewGroup) -> ProductInstructionsTextItemBinding {
    override fun invoke(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
    ): ProductInstructionsTextItemBinding {
        // attachToParent is false, so the parent only supplies layout params.
        return ProductInstructionsTextItemBinding.inflate(layoutInflater, parent, false)
    }
}

/*
 * Inflates the view binding for the application instructions head row from a given inflater and
 * parent, as a function object for binding factory lambdas.
 */
package com.lanrotro.plantix.pesticides.delegate

import android.view.LayoutInflater
import android.view.ViewGroup
import com.lanrotro.plantix.pesticides.databinding.ProductApplicationInstructionsHeadItemBinding

internal object HeadItemBindingFactory :
    (LayoutInflater, ViewGroup) -> ProductApplicationInstructionsHeadItemBinding {
    override fun invoke(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
    ): ProductApplicationInstructionsHeadItemBinding {
        // With attachToParent false, the parent only supplies layout params, and the view is not
        // attached to it here.
        return ProductApplicationInstructionsHeadItemBinding.inflate(layoutInflater, parent, false)
    }
}

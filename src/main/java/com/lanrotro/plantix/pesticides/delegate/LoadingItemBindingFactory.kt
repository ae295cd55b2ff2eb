/*
 * Inflates the loading row's view binding as a plain two-argument function object.
 */
package com.lanrotro.plantix.pesticides.delegate

import android.view.LayoutInflater
import android.view.ViewGroup
import com.lanrotro.plantix.pesticides.databinding.ProductLoadingItemBinding

internal object LoadingItemBindingFactory :
    (LayoutInflater, ViewGroup) -> ProductLoadingItemBinding {
    override fun invoke(layoutInflater: LayoutInflater, parent: ViewGroup): ProductLoadingItemBinding {
        // Passing false leaves attaching the view to the caller, and the parent only supplies its
        // layout parameters.
        return ProductLoadingItemBinding.inflate(layoutInflater, parent, false)
    }
}

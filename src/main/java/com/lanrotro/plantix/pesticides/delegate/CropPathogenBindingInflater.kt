/*
 * Inflates the crop and pathogen selection item binding for a parent view group.
 */
package com.lanrotro.plantix.pesticides.delegate

import android.view.LayoutInflater
import android.view.ViewGroup
import com.lanrotro.plantix.plant_protection_product_ui.databinding.PppDetailsCropPathogenSelectionItemBinding

object CropPathogenBindingInflater : (
    LayoutInflater,
    ViewGroup
) -> PppDetailsCropPathogenSelectionItemBinding {
    override fun invoke(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): PppDetailsCropPathogenSelectionItemBinding {
        // Passing false leaves attaching the view to the parent to the adapter, which adds item
        // views itself.
        return PppDetailsCropPathogenSelectionItemBinding.inflate(
            layoutInflater,
            parent,
            false
        )
    }
}

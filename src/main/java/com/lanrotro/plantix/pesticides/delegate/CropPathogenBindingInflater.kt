package com.lanrotro.plantix.pesticides.delegate

import android.view.LayoutInflater
import android.view.ViewGroup
import com.lanrotro.plantix.pesticide_ui.databinding.ProductCropPathogenSelectionBinding

object CropPathogenBindingInflater : (
    layoutInflater: LayoutInflater,
    parent: ViewGroup
) -> ProductCropPathogenSelectionBinding {
    override fun invoke(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): ProductCropPathogenSelectionBinding {
        // The parent supplies layout params. false leaves attaching to the RecyclerView, which
        // adds item views itself.
        return ProductCropPathogenSelectionBinding.inflate(
            layoutInflater,
            parent,
            false
        )
    }
}

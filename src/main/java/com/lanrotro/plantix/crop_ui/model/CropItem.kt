package com.lanrotro.plantix.crop_ui.model

import androidx.annotation.DrawableRes
import com.lanrotro.plantix.domain.crop.Crop

/** A crop to choose, with its icon, name and an optional label; a disabled crop cannot be chosen. */
data class CropItem(
    val crop: Crop,
    @DrawableRes val cropIcon: Int,
    val cropName: String,
    val label: String? = null,
    val isEnabled: Boolean = true,
) : CropSelectionItem {

    override fun isSameItem(otherItem: CropSelectionItem): Boolean = otherItem is CropItem && otherItem.crop == crop

    override fun isSameContent(otherItem: CropSelectionItem): Boolean = otherItem == this
}

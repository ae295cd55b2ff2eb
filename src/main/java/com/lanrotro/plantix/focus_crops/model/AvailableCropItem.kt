package com.lanrotro.plantix.focus_crops.model

import androidx.annotation.DrawableRes
import com.lanrotro.plantix.domain.crop.Crop

/**
 * A crop the user can still add to the focus crops. Not selectable once the maximum count is
 * reached.
 */
data class AvailableCropItem(
    val crop: Crop,
    @DrawableRes val icon: Int,
    val name: String,
    val isSelectionEnabled: Boolean,
) {
    val cropIconRes: Int get() = icon
    val cropName: String get() = name
    val isSelectable: Boolean get() = isSelectionEnabled
}

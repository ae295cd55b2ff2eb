package com.lanrotro.plantix.focus_crops.model

import androidx.annotation.DrawableRes
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.ui.recycler_view.SimpleDiffCallback

/**
 * A crop the user can still add to the focus crops. Not selectable once the maximum count is
 * reached.
 */
data class AvailableCropItem(
    val crop: Crop,
    @DrawableRes val icon: Int,
    val name: String,
    val isSelectionEnabled: Boolean,
) : SimpleDiffCallback.DiffComparable<AvailableCropItem> {
    val cropIconRes: Int get() = icon
    val cropName: String get() = name
    val isSelectable: Boolean get() = isSelectionEnabled

    /** The adapter diffs by crop; a changed name or selectable flag redraws the row in place. */
    override fun isSameItem(otherItem: AvailableCropItem): Boolean = crop == otherItem.crop

    override fun isSameContent(otherItem: AvailableCropItem): Boolean = this == otherItem
}

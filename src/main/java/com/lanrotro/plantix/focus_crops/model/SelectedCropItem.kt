package com.lanrotro.plantix.focus_crops.model

import com.lanrotro.plantix.crop_ui.CropPresenter
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.ui.recycler_view.SimpleDiffCallback

/**
 * A crop the user has chosen as focus crop, with its icon and name.
 */
data class SelectedCropItem(
    val crop: Crop,
    val cropPresenter: CropPresenter,
) : SimpleDiffCallback.DiffComparable<SelectedCropItem> {

    /** The adapter diffs by crop. */
    override fun isSameItem(otherItem: SelectedCropItem): Boolean = crop == otherItem.crop

    override fun isSameContent(otherItem: SelectedCropItem): Boolean = this == otherItem
}

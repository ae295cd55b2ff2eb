package com.lanrotro.plantix.community.model

import androidx.annotation.DrawableRes
import com.lanrotro.plantix.domain.crop.Crop

/** A crop to filter by; isSelected is flipped in place when the user toggles it. */
data class CommunityFilterCropItem(
    val crop: Crop,
    val name: String,
    @DrawableRes val iconRes: Int,
    var isSelected: Boolean,
) : CommunityFilterCropSelectionItem {

    override fun isSameItem(otherItem: CommunityFilterCropSelectionItem): Boolean =
        otherItem is CommunityFilterCropItem && otherItem.crop == crop

    override fun isSameContent(otherItem: CommunityFilterCropSelectionItem): Boolean = otherItem == this
}

package com.lanrotro.plantix.community.model

import androidx.annotation.StringRes

/** The title of a section of the crop selection list. */
data class CommunityFilterCropSelectionHeadItem(
    @StringRes val textRes: Int,
) : CommunityFilterCropSelectionItem {

    override fun isSameItem(otherItem: CommunityFilterCropSelectionItem): Boolean =
        otherItem is CommunityFilterCropSelectionHeadItem && otherItem.textRes == textRes

    override fun isSameContent(otherItem: CommunityFilterCropSelectionItem): Boolean = otherItem == this
}

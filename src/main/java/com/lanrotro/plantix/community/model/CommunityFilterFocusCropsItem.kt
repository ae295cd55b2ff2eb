package com.lanrotro.plantix.community.model

/** The user's focus crops, shown as one horizontal row. */
data class CommunityFilterFocusCropsItem(
    val userFocusCrops: List<CommunityFilterCropItem>,
) : CommunityFilterCropSelectionItem {

    override fun isSameItem(otherItem: CommunityFilterCropSelectionItem): Boolean = otherItem is CommunityFilterFocusCropsItem

    override fun isSameContent(otherItem: CommunityFilterCropSelectionItem): Boolean = otherItem == this
}

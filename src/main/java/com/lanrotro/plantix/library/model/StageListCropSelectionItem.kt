package com.lanrotro.plantix.library.model

import com.lanrotro.plantix.domain.crop.Crop

/**
 * The crop the stages are shown for, with the crops the user can switch to.
 */
data class StageListCropSelectionItem(
    val currentCrop: Crop,
    val userSelectedFocusCrops: List<Crop>,
    val otherSelectableCrops: List<Crop>,
) : StageListItem {

    override fun isSameItem(otherItem: StageListItem): Boolean = otherItem is StageListCropSelectionItem

    override fun isSameContent(otherItem: StageListItem): Boolean = otherItem == this

    /** The changed crop, so that only a crop change is animated. */
    override fun generatePayloadFor(differentItem: StageListItem): Collection<Any>? =
        if (differentItem is StageListCropSelectionItem && differentItem.currentCrop != currentCrop) {
            listOf(setOf(differentItem.currentCrop))
        } else {
            null
        }
}

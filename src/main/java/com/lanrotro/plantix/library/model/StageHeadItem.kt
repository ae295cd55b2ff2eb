package com.lanrotro.plantix.library.model

import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.crop_advisory.CropStage

/** The head of a crop stage, with a button to all its pathogens where the row is cut. */
data class StageHeadItem(
    val cropStage: CropStage,
    val crop: Crop,
    val showViewAllButton: Boolean,
) : StageListItem {

    override fun isSameItem(otherItem: StageListItem): Boolean =
        otherItem is StageHeadItem && otherItem.cropStage == cropStage

    override fun isSameContent(otherItem: StageListItem): Boolean = otherItem == this
}

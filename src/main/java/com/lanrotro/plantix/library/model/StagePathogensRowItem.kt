package com.lanrotro.plantix.library.model

import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.crop_advisory.CropStage
import com.lanrotro.plantix.pathogen_ui.model.PathogenRowItem

/**
 * The pathogens of one crop stage as a horizontal row; [showViewAllCard] ends the row with a card
 * to all of them. [isInitUpdate] is cleared after the row scrolled back to its start once.
 */
class StagePathogensRowItem(
    val crop: Crop,
    val cropStage: CropStage,
    val pathogensRowItems: List<PathogenRowItem>,
    val showViewAllCard: Boolean,
    var isInitUpdate: Boolean = true,
) : StageListItem {

    override fun isSameItem(otherItem: StageListItem): Boolean =
        otherItem is StagePathogensRowItem && otherItem.cropStage == cropStage

    override fun isSameContent(otherItem: StageListItem): Boolean =
        otherItem is StagePathogensRowItem && otherItem.crop == crop &&
            otherItem.pathogensRowItems == pathogensRowItems && otherItem.showViewAllCard == showViewAllCard
}

/*
 * Stage list entry that pairs a crop stage with a crop and compares in two ways: isSameItem
 * matches on the stage and isSameContent on the crop, while equals and hashCode compare both
 * fields.
 */
package com.lanrotro.plantix.library.model

import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.crop_advisory.CropStage

class StageSeeMoreItem(
    val cropStage: CropStage,
    val crop: Crop
) : StageListItem {

    override fun isSameItem(otherItem: StageListItem): Boolean {
        // Identity is the crop stage, compared with its equals, so the crop plays no part in
        // matching entries.
        return otherItem is StageSeeMoreItem && otherItem.cropStage == cropStage
    }

    override fun isSameContent(otherItem: StageListItem): Boolean {
        // Only the crop is compared here, so two entries with equal crops count as the same
        // content even if their stages differ.
        return otherItem is StageSeeMoreItem && otherItem.crop == crop
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StageSeeMoreItem) return false

        if (cropStage != other.cropStage) return false
        if (crop != other.crop) return false

        return true
    }

    override fun hashCode(): Int {
        var result = cropStage.hashCode()
        result = 31 * result + crop.hashCode()
        return result
    }

    override fun toString(): String {
        return "StageSeeMoreItem(cropStage=$cropStage, crop=$crop)"
    }
}

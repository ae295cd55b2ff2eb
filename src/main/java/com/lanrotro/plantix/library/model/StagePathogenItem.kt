/*
 * Stage list entry that pairs a pathogen with a crop and compares in two ways: isSameItem matches
 * on pathogen id and isSameContent on crop, while equals and hashCode compare both whole fields.
 */
package com.lanrotro.plantix.library.model

import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.pathogens.PathogenMinimal

class StagePathogenItem(
    val pathogen: PathogenMinimal,
    val crop: Crop
) : StageListItem {

    override fun isSameItem(otherItem: StageListItem): Boolean {
        // Identity is the pathogen id alone, so an entry whose pathogen's other fields differ
        // still counts as the same item.
        return otherItem is StagePathogenItem && otherItem.pathogen.id == pathogen.id
    }

    override fun isSameContent(otherItem: StageListItem): Boolean {
        // Only the crop is compared here, not the pathogen, so entries with equal crops have the
        // same content.
        return otherItem is StagePathogenItem && otherItem.crop == crop
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StagePathogenItem) return false

        if (pathogen != other.pathogen) return false
        if (crop != other.crop) return false

        return true
    }

    override fun hashCode(): Int {
        // Standard 31-multiplier combination of both fields, consistent with equals.
        var result = pathogen.hashCode()
        result = 31 * result + crop.hashCode()
        return result
    }

    override fun toString(): String {
        return "StagePathogenItem(pathogen=$pathogen, crop=$crop)"
    }
}

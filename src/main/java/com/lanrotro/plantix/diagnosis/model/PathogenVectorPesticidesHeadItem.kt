/*
 * Header entry of type 2 describing the pesticide section for one crop: whether any pesticides
 * exist, whether chemical ones are among them, and whether they are still loading. Its content
 * check and equals compare the same four fields. A crop presentation is derived lazily from the
 * crop.
 */
package com.lanrotro.plantix.diagnosis.model

import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.crop_ui.CropPresentation
class PathogenVectorPesticidesHeadItem(
    @JvmField val hasPesticides: Boolean,
    @JvmField val hasChemicalPesticides: Boolean,
    @JvmField val isLoadingPesticides: Boolean,
    val crop: Crop
) : PathogenVectorItem {

    /**
     * Computed on first access and then cached for this instance; it takes no part in equals,
     * hashCode or the content check.
     */
    val cropPresenter by lazy { CropPresentation.get(crop) }

    override val type: Int
        get() = 2

    override fun isSameContent(other: PathogenVectorItem): Boolean {
        // Loading state is compared as well, so going from loading to loaded reports new content
        // even when the other flags match.
        return other is PathogenVectorPesticidesHeadItem
                && other.hasPesticides == hasPesticides
                && other.hasChemicalPesticides == hasChemicalPesticides
                && other.isLoadingPesticides == isLoadingPesticides
                && other.crop == crop
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PathogenVectorPesticidesHeadItem) return false

        if (hasPesticides != other.hasPesticides) return false
        if (hasChemicalPesticides != other.hasChemicalPesticides) return false
        if (isLoadingPesticides != other.isLoadingPesticides) return false
        if (crop != other.crop) return false

        return true
    }

    override fun hashCode(): Int {
        // Example: true, false, true gives (1*31+0)*31+1 = 962, and the crop is then mixed in as
        // 962*31 plus the crop hash.
        var result = if (hasPesticides) 1 else 0
        result = 31 * result + (if (hasChemicalPesticides) 1 else 0)
        result = 31 * result + (if (isLoadingPesticides) 1 else 0)
        result = 31 * result + crop.hashCode()
        return result
    }

    override fun toString(): String {
        return "PathogenVectorPesticidesHeadItem(hasPesticides=$hasPesticides, " +
                "hasChemicalPesticides=$hasChemicalPesticides, isLoadingPesticides=$isLoadingPesticides, crop=$crop)"
    }

}

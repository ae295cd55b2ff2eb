package com.lanrotro.plantix.diagnosis.model

import com.lanrotro.plantix.adaptive_image.AdaptiveUrl
import com.lanrotro.plantix.domain.pathogens.Pathogen
import com.lanrotro.plantix.domain.crop.Crop

/**
 * A pathogen found for the detected crop, with up to three example images. Rows for the same
 * pathogen are the same item.
 */
data class CropDetectedPathogenItem(
    @JvmField val crop: Crop,
    @JvmField val pathogen: Pathogen,
    @JvmField val isMatching: Boolean,
    @JvmField val pathogenImageUrls: List<AdaptiveUrl>
) : CropDetectedItem {
    override val type: Int = 0

    override fun isSameItem(other: CropDetectedItem): Boolean =
        other is CropDetectedPathogenItem && pathogen.id == other.pathogen.id

    override fun isSameContent(other: CropDetectedItem): Boolean = this == other
}

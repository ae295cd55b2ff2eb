package com.lanrotro.plantix.home.model

import com.lanrotro.plantix.domain.diagnosis.DiagnosisImageGallery

/**
 * An item of the home gallery: the head with the link to the whole gallery, then the latest images.
 */
sealed interface HomeGalleryItem : HomeItem

object HomeGalleryHeadItem : HomeGalleryItem {
    override val viewType: Int = HomeTypeIds.GALLERY_HEAD_ID
}

data class HomeGalleryImageItem(
    val galleryImage: DiagnosisImageGallery,
    val pathogenLabel: String? = null,
) : HomeGalleryItem {
    override val viewType: Int = HomeTypeIds.GALLERY_IMAGE_ID
}

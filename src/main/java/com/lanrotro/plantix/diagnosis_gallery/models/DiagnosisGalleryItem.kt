package com.lanrotro.plantix.diagnosis_gallery.models

/**
 * One row of the diagnosis gallery, compared by the adapter's diff.
 */
interface DiagnosisGalleryItem {
    fun isSameItem(otherItem: DiagnosisGalleryItem): Boolean

    fun isSameContent(otherItem: DiagnosisGalleryItem): Boolean

    fun generatePayloadFor(differentItem: DiagnosisGalleryItem): Collection<Any>
}

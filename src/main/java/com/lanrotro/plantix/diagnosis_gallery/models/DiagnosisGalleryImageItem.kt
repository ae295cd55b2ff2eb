/*
 * Wraps one gallery image, with its pathogen name and delete-mode flag, as a list item: the same
 * image id means the same item, while an equal image, pathogen name and delete mode mean unchanged
 * content.
 */
package com.lanrotro.plantix.diagnosis_gallery.models

import com.lanrotro.plantix.core.BuildInformation
import com.lanrotro.plantix.date_ui.DateHelper
import com.lanrotro.plantix.domain.diagnosis.DiagnosisImageGallery

data class DiagnosisGalleryImageItem(
    val image: DiagnosisImageGallery,
    val pathogenName: String?,
    val isDeleteMode: Boolean,
    val appFlavor: BuildInformation.Flavor
) : DiagnosisGalleryItem {

    /**
     * Computed once, on first read; the year is shown only when the image was not created in the
     * current year.
     */
    val dateString: String by lazy {
        DateHelper.getFormattedAbsoluteDate(
            millis = image.createdAt,
            includeYear = !DateHelper.isCurrentYear(System.currentTimeMillis(), image.createdAt)
        )
    }

    override fun isSameItem(otherItem: DiagnosisGalleryItem): Boolean {
        return otherItem is DiagnosisGalleryImageItem && otherItem.image.imageId == image.imageId
    }

    /**
     * appFlavor is not compared, so a change of flavor alone does not count as changed content.
     */
    override fun isSameContent(otherItem: DiagnosisGalleryItem): Boolean {
        return otherItem is DiagnosisGalleryImageItem
            && otherItem.image == image
            && otherItem.pathogenName == pathogenName
            && otherItem.isDeleteMode == isDeleteMode
    }

    override fun generatePayloadFor(differentItem: DiagnosisGalleryItem): Collection<Any> {
        return emptySet()
    }

}

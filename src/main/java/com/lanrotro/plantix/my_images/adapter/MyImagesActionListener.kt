package com.lanrotro.plantix.my_images.adapter

import android.view.View
import com.lanrotro.plantix.domain.diagnosis.DiagnosisImageGallery

/**
 * Row actions of the image list that [MyImageDelegate] hands to its host.
 */
interface MyImagesActionListener {
    fun delete(imageId: String)

    /** Shares the result of the row at [position]. */
    fun shareResult(position: Int)

    /** Opens a new community post with [image]; [imageView] shows it in the row. */
    fun shareToCommunity(image: DiagnosisImageGallery, imageView: View)

    /**
     * Opens the result of [imageId]; [state] is the row's diagnosis state code and [pathogenId]
     * is set only for a detected pathogen.
     */
    fun openResult(imageId: String, state: Int, pathogenId: Int?)
}

/*
 * Represents a stored diagnosis image by how far its diagnosis got: sync failed, in sync, crop
 * group, crop, or pathogen detected. All five share the id, uri, creation time and session id
 * through the abstract properties, so a gallery can list and sort them alike. Only the crop and
 * pathogen states add detection data.
 */
package com.lanrotro.plantix.domain.diagnosis

import android.net.Uri
import com.lanrotro.plantix.domain.crop.Crop

/**
 * One stored diagnosis image as the galleries show it, by its diagnosis state.
 */
sealed class DiagnosisImageGallery {
    abstract val imageId: String
    abstract val imageUri: Uri
    abstract val createdAt: Long
    abstract val sessionId: String

    data class ImageSyncFailed(
        override val imageId: String,
        override val imageUri: Uri,
        override val createdAt: Long,
        override val sessionId: String
    ) : DiagnosisImageGallery()

    data class ImageInSync(
        override val imageId: String,
        override val imageUri: Uri,
        override val createdAt: Long,
        override val sessionId: String
    ) : DiagnosisImageGallery()

    /**
     * Unlike the detection result of the same name, this gallery state keeps no list of crops.
     */
    data class CropGroupDetected(
        override val imageId: String,
        override val imageUri: Uri,
        override val createdAt: Long,
        override val sessionId: String
    ) : DiagnosisImageGallery()

    data class CropDetected(
        override val imageId: String,
        override val imageUri: Uri,
        override val createdAt: Long,
        override val sessionId: String,
        val detectedCrop: Crop
    ) : DiagnosisImageGallery()

    data class PathogenDetected(
        override val imageId: String,
        override val imageUri: Uri,
        override val createdAt: Long,
        override val sessionId: String,
        val pathogenId: Int,
        val detectedCrop: Crop
    ) : DiagnosisImageGallery()
}

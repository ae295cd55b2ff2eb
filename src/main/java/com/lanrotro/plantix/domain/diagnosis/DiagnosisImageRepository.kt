package com.lanrotro.plantix.domain.diagnosis

import android.location.Location
import android.net.Uri
import androidx.lifecycle.LiveData
import com.lanrotro.plantix.domain.Resource
import kotlinx.coroutines.flow.Flow

interface DiagnosisImageRepository {

    /**
     * Stores a taken or picked image for upload; it starts in sync (state 0).
     */
    suspend fun insertDiagnosisImageUpload(
        imageUri: Uri,
        fileName: String,
        isFromGallery: Boolean,
        location: Location,
        adminArea: String?,
        subAdminArea: String?
    ): DiagnosisImageUpload

    suspend fun setImageInSync(imageId: String)

    suspend fun setImageSyncFailed(imageId: String)

    /**
     * Uploads the stored image and stores the server's answer; RETRY failures may be tried again.
     */
    suspend fun uploadImage(imageId: String): Resource<DiagnosisImageDetectionResult>

    /**
     * Starts the upload in the background; the states end in Failed or Succeeded.
     */
    fun scheduleImageUpload(imageId: String): LiveData<DiagnosisImageUploadState>

    suspend fun delete(imageId: String)

    /**
     * Deletes the image after the delay unless cancelDeleteDelayed comes first.
     */
    fun deleteDelayed(imageId: String, delay: Long)

    fun cancelDeleteDelayed(imageId: String)

    suspend fun getImageCountWithSuccessDiagnosisState(): Int

    suspend fun getImageServerId(imageId: String): String?

    suspend fun getDiagnosisPathogen(imageId: String, pathogenId: Int): DiagnosisPathogen?

    suspend fun getDiagnosisImagePathogenDetected(imageId: String): DiagnosisImagePathogenDetected

    suspend fun getDiagnosisImageForCropDetected(imageId: String): DiagnosisImageCropDetected

    suspend fun getDiagnosisImageForCropGroupDetected(imageId: String): DiagnosisImageCropGroupDetected

    suspend fun getDiagnosisImageForConfirmPathogen(imageId: String, pathogenId: Int): DiagnosisImageConfirmPathogen

    /** The user confirmed [pathogenId] as the image's diagnosis. */
    suspend fun setPathogenDetected(imageId: String, pathogenId: Int)

    fun getLastDetectedDiagnosisImages(limit: Int): Flow<List<DiagnosisImageGallery>>

    fun getDiagnosisImages(): Flow<List<DiagnosisImageGallery>>
}

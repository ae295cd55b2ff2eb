package com.lanrotro.plantix.domain.diagnosis

import android.location.Location
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.lanrotro.plantix.data.database.room.entities.DiagnosisImageSadeOrderData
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

    /**
     * The user rejected the detected pathogen: the image is crop-detected again, so a pathogen can
     * be chosen anew. Stored before it returns, for the crop-detected screen started right after.
     */
    fun revokePathogenDetected(imageId: String)

    fun getLastDetectedDiagnosisImages(limit: Int): Flow<List<DiagnosisImageGallery>>

    fun getDiagnosisImages(): Flow<List<DiagnosisImageGallery>>

    /**
     * Pathogen, image uri and crop of the image for an order; null when the image is not stored or
     * has no detected pathogen.
     */
    fun getDiagnosisImageForSadeOrder(imageId: String): LiveData<DiagnosisImageSadeOrderData?> = liveData {
        val image = try {
            getDiagnosisImagePathogenDetected(imageId)
        } catch (e: IllegalArgumentException) {
            null
        } catch (e: IllegalStateException) {
            null
        }
        emit(image?.let { DiagnosisImageSadeOrderData(it.pathogenId, it.imageUri, it.crop) })
    }

    /**
     * The detected pathogen of the image with the reference images the net matched optically to
     * it, as the older result screens read it; null when the image is not stored or has no
     * detected pathogen.
     */
    fun getImagePathogenDetected(imageId: String): LiveData<com.lanrotro.plantix.domain.DiagnosisImagePathogenDetected?> = liveData {
        val image = try {
            getDiagnosisImageForConfirmPathogen(imageId, getDiagnosisImagePathogenDetected(imageId).pathogenId)
        } catch (e: IllegalArgumentException) {
            null
        } catch (e: IllegalStateException) {
            null
        }
        emit(image?.let {
            object : com.lanrotro.plantix.domain.DiagnosisImagePathogenDetected {
                override val imageUri = it.imageUri
                override val pathogenId = it.pathogenId
                override val crop = it.crop
                override val opticalMatchingImageUrls = it.opticalMatchingImageUrls
            }
        })
    }
}

/*
 * Stores each diagnosis image as a Room row, uploads it, and writes the server's verdict back onto
 * that row. insertDiagnosisImageUpload creates the row and returns its ids. uploadImage reads the
 * row, streams the file as a multipart request and passes a good answer to storeUploadResponse,
 * which either deletes the row or writes a state, a crop or crop group, and ranked pathogen rows.
 * scheduleImageUpload hands the id to ImageUploadWorker and turns its WorkInfo into upload states.
 * The detail getters read the row again and throw if it is gone, so they only work after an upload
 * that kept the row.
 */
package com.lanrotro.plantix.data.repositories

import android.app.Application
import android.location.Location
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.work.WorkInfo
import com.google.firebase.auth.FirebaseAuth
import com.lanrotro.plantix.core.BuildInformation
import com.lanrotro.plantix.data.api.UploadAPIService
import com.lanrotro.plantix.data.api.models.diagnosis.UploadResponse
import com.lanrotro.plantix.data.common.ContentUriRequestBody
import com.lanrotro.plantix.data.database.room.daos.DiagnosisImageDao
import com.lanrotro.plantix.data.database.room.entities.DiagnosisImageEntity
import com.lanrotro.plantix.data.database.room.entities.DiagnosisImageResultUpdate
import com.lanrotro.plantix.data.database.room.entities.DiagnosisImagePathogenDetectedUpdate
import com.lanrotro.plantix.data.database.room.entities.DiagnosisImageCropDetectedUpdate
import com.lanrotro.plantix.data.database.room.entities.DiagnosisImageStateUpdate
import com.lanrotro.plantix.data.database.room.entities.DiagnosisPathogenEntity
import com.lanrotro.plantix.data.repositories.mapper.DiagnosisImageEntityCropGroupDetectedMapper
import com.lanrotro.plantix.data.repositories.mapper.DiagnosisImageEntityGalleryMapper
import com.lanrotro.plantix.data.repositories.mapper.DiagnosisImageEntityPathogenDetectedMapper
import com.lanrotro.plantix.data.repositories.mapper.DiagnosisImageUploadErrorResponseMapper
import com.lanrotro.plantix.data.repositories.mapper.DiagnosisImageUploadRequestMapper
import com.lanrotro.plantix.data.repositories.worker.DeleteDiagnosisImageDelayedWorker
import com.lanrotro.plantix.data.repositories.worker.ImageUploadWorker
import com.lanrotro.plantix.domain.Failure
import com.lanrotro.plantix.domain.FailureType
import com.lanrotro.plantix.domain.Resource
import com.lanrotro.plantix.domain.Success
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.diagnosis.CropDetected
import com.lanrotro.plantix.domain.diagnosis.CropGroupDetected
import com.lanrotro.plantix.domain.diagnosis.DiagnosisImageDetectionResult
import com.lanrotro.plantix.domain.diagnosis.DiagnosisImageGallery
import com.lanrotro.plantix.domain.diagnosis.DiagnosisImagePathogenDetected
import com.lanrotro.plantix.domain.diagnosis.DiagnosisImageRepository
import com.lanrotro.plantix.domain.diagnosis.DiagnosisImageCropDetected
import com.lanrotro.plantix.domain.diagnosis.DiagnosisImageCropGroupDetected
import com.lanrotro.plantix.domain.diagnosis.DiagnosisImageConfirmPathogen
import com.lanrotro.plantix.domain.diagnosis.DiagnosisImageUpload
import com.lanrotro.plantix.domain.diagnosis.DiagnosisImageUploadState
import com.lanrotro.plantix.domain.diagnosis.DiagnosisPathogen
import com.lanrotro.plantix.domain.diagnosis.Enqueued
import com.lanrotro.plantix.domain.diagnosis.Failed
import com.lanrotro.plantix.domain.diagnosis.ObjectDetected
import com.lanrotro.plantix.domain.diagnosis.PathogenDetected
import com.lanrotro.plantix.domain.diagnosis.QualityIssueDetected
import com.lanrotro.plantix.domain.diagnosis.Running
import com.lanrotro.plantix.domain.diagnosis.Succeeded
import com.lanrotro.plantix.domain.settings.UserSettingsRepository
import java.io.IOException
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.map
import okhttp3.RequestBody
import timber.log.Timber

/**
 * Diagnosis images in Room; the upload goes through UploadAPIService and its answer is stored on
 * the image (state 1 crop group, 2 crop, 3 pathogen; 0 in sync, -1 sync failed).
 */
class DiagnosisImageRepositoryImpl(
    private val application: Application,
    private val diagnosisImageDao: DiagnosisImageDao,
    private val uploadAPIService: UploadAPIService,
    private val userSettingsRepository: UserSettingsRepository,
    private val buildInformation: BuildInformation,
) : DiagnosisImageRepository {

    /**
     * Builds a new row in state 0 with no crop, pathogen or server id yet. imageId and sessionId
     * are two separate random UUIDs. userId is the empty string when no Firebase user is signed
     * in. utcTime is the clock at insert, while realTime is the fix time the Location carries. A
     * Location without a provider is stored as "dummy_location".
     */
    override suspend fun insertDiagnosisImageUpload(
        imageUri: Uri,
        fileName: String,
        isFromGallery: Boolean,
        location: Location,
        adminArea: String?,
        subAdminArea: String?
    ): DiagnosisImageUpload {
        val entity = DiagnosisImageEntity(
            imageId = UUID.randomUUID().toString(),
            imageFilePath = imageUri,
            diagnosisState = STATE_IN_SYNC,
            selectedByUser = false,
            detectedPathogenId = null,
            detectedCrop = null,
            cropGroupCrops = null,
            showBookingReminder = false,
            bookingReminderRetailerId = null,
            userId = FirebaseAuth.getInstance().currentUser?.uid ?: "",
            userCountry = userSettingsRepository.country,
            userLanguage = userSettingsRepository.language,
            deviceCountry = Locale.getDefault().country,
            sessionId = UUID.randomUUID().toString(),
            imageFileName = fileName,
            isFromGallery = isFromGallery,
            appVersionName = buildInformation.versionName,
            appVersionCode = buildInformation.versionCode,
            latitude = location.latitude,
            longitude = location.longitude,
            altitude = location.altitude,
            accuracy = location.accuracy,
            provider = location.provider ?: "dummy_location",
            utcTime = System.currentTimeMillis(),
            serverId = null,
            realTime = location.time,
            locationAdmin1 = adminArea,
            locationAdmin2 = subAdminArea,
        )
        // The row is written before the ids are returned, so uploadImage and the worker can find
        // it by imageId.
        diagnosisImageDao.insertDiagnosisImage(entity)
        return DiagnosisImageUpload(entity.imageId, entity.sessionId, imageUri, isFromGallery)
    }

    /**
     * Puts the row back to state 0, the state every new row starts in; the other columns are left
     * as they are.
     */
    override suspend fun setImageInSync(imageId: String) {
        diagnosisImageDao.updateDiagnosisState(DiagnosisImageStateUpdate(imageId, STATE_IN_SYNC))
    }

    /**
     * Marks the row -1 but keeps it, so it stays in the table and can be set back to 0 with
     * setImageInSync.
     */
    override suspend fun setImageSyncFailed(imageId: String) {
        diagnosisImageDao.updateDiagnosisState(DiagnosisImageStateUpdate(imageId, STATE_SYNC_FAILED))
    }

    /**
     * Resolves to RETRY, FATAL or Success. A missing row fails as FATAL before any network call.
     * The file is read through the content resolver from the stored Uri. The server file name is
     * built from the stored file name and the body length as a string.
     */
    override suspend fun uploadImage(imageId: String): Resource<DiagnosisImageDetectionResult> {
        val entity = diagnosisImageDao.getDiagnosisImage(imageId) ?: return Failure(FailureType.FATAL)
        val body = ContentUriRequestBody(application.contentResolver, entity.imageFilePath)
        val description = DiagnosisImageUploadRequestMapper.mapDescription(
            entity, buildInformation, networkType = "unknown", applicationId = application.packageName
        )
        val serverFileName = DiagnosisImageUploadRequestMapper.getServerFileName(
            entity.imageFileName, body.contentLength().toString()
        )
        // The key closes and reopens quotes, so a part header built as name="<key>" reads
        // name="image"; filename="<serverFileName>" and carries the file name.
        val imagePart: Map<String, RequestBody> = mapOf("image\"; filename=\"$serverFileName" to body)
        // Only IOException is turned into RETRY here; any other exception from the call leaves
        // this method.
        val response = try {
            uploadAPIService.uploadImage(DiagnosisImageUploadRequestMapper.getETag(imageId), imagePart, description)
        } catch (exception: IOException) {
            Timber.w(exception)
            return Failure(FailureType.RETRY)
        }
        val uploadResponse = response.body()
        if (!response.isSuccessful || uploadResponse == null) {
            // A 2xx answer with no body also lands here, and its code is under 500, so it is
            // FATAL. For example, 503 gives RETRY and 413 gives FATAL.
            Timber.w("Upload refused (${response.code()}): ${DiagnosisImageUploadErrorResponseMapper.tryMapToErrorMessage(response)}")
            // Server faults may pass; a refused request stays refused.
            return Failure(if (response.code() >= 500) FailureType.RETRY else FailureType.FATAL)
        }
        // storeUploadResponse throws IllegalArgumentException from require when no crop could be
        // read from the answer. That case becomes FATAL, and nothing has been written to the row
        // at that point.
        return try {
            Success(storeUploadResponse(imageId, uploadResponse))
        } catch (exception: IllegalArgumentException) {
            Timber.e(exception)
            Failure(FailureType.FATAL)
        }
    }

    /**
     * Quality issues and objects are not kept: such an image has no diagnosis to show later.
     */
    private suspend fun storeUploadResponse(imageId: String, response: UploadResponse): DiagnosisImageDetectionResult {
        // A non-null issue wins over any crops and pathogens in the same answer; none of them are
        // stored.
        val issue = response.imageFeedback.issue
        if (issue != null) {
            // The row is deleted before returning, so the get…ForCrop… and get…PathogenDetected
            // methods would throw for this id afterwards.
            diagnosisImageDao.delete(imageId)
            if (issue == ISSUE_OBJECT) {
                return ObjectDetected
            }
            // An issue key that matches no IssueCause falls back to BAD_IMAGE. cropKey is the
            // first crop key exactly as sent, or the ADDITIONAL key when the list is empty.
            val cause = QualityIssueDetected.IssueCause.values().firstOrNull { it.key == issue }
                ?: QualityIssueDetected.IssueCause.BAD_IMAGE
            return QualityIssueDetected(
                issue = cause,
                cropKey = response.crops.firstOrNull() ?: Crop.ADDITIONAL.key,
                exampleImageUrl = response.imageFeedback.exampleImageUrl,
                laplaceBlurScore = response.imageFeedback.laplaceBlurScore,
                floatingPointNumberCount = response.imageFeedback.floatingPointNumberCount
            )
        }
        val crops = Crop.fromKeys(response.crops)
        // An empty crop list ends the upload as FATAL in uploadImage.
        require(crops.isNotEmpty()) { "Upload response without crop." }
        val predicted = response.predictedDiagnoses
        // Each prediction gets one row whose order is its index in the answer. isMatching is true
        // only for index 0, and only when the server set isPathogenDetected. For example,
        // predictions [12, 40, 7] with the flag set give orders 0, 1, 2 and matching true, false,
        // false.
        val pathogens = predicted.mapIndexed { index, diagnosis ->
            DiagnosisPathogenEntity(0, imageId, diagnosis.pathogenId, index, emptyList(), response.isPathogenDetected && index == 0)
        }
        val result: DiagnosisImageDetectionResult
        val update: DiagnosisImageResultUpdate
        // The branch order decides the result. Pathogen needs the flag and at least one
        // prediction; otherwise more than one crop means a crop group; otherwise it is the single
        // crop. For example, flag true, no predictions and two crops gives CropGroupDetected.
        if (response.isPathogenDetected && predicted.isNotEmpty()) {
            result = PathogenDetected(imageId, crops[0], predicted[0].pathogenId)
            // Each branch passes response.imageId as the last value, the server's id for this
            // image.
            update = DiagnosisImageResultUpdate(imageId, STATE_PATHOGEN, null, crops[0], predicted[0].pathogenId, response.imageId)
        } else if (crops.size > 1) {
            result = CropGroupDetected(imageId, crops)
            update = DiagnosisImageResultUpdate(imageId, STATE_CROP_GROUP, crops, null, null, response.imageId)
        } else {
            result = CropDetected(imageId, crops[0])
            update = DiagnosisImageResultUpdate(imageId, STATE_CROP, null, crops[0], null, response.imageId)
        }
        // The pathogen rows are written in every branch, so a crop or crop group result still
        // keeps its ranked predictions. getDiagnosisImageForCropDetected reads them back later.
        diagnosisImageDao.updateDiagnosisImageResult(update, pathogens)
        return result
    }

    /**
     * workInfo is read with ?. , so a null WorkInfo, as well as the ENQUEUED and BLOCKED states,
     * maps to Enqueued. CANCELLED counts as Failed. The success output is decoded by
     * ImageUploadWorker.mapOutput.
     */
    override fun scheduleImageUpload(imageId: String): LiveData<DiagnosisImageUploadState> {
        return ImageUploadWorker.schedule(application, imageId).map { workInfo ->
            when (workInfo?.state) {
                WorkInfo.State.RUNNING -> Running
                WorkInfo.State.SUCCEEDED -> Succeeded(ImageUploadWorker.mapOutput(workInfo.outputData))
                WorkInfo.State.FAILED, WorkInfo.State.CANCELLED -> Failed
                else -> Enqueued
            }
        }
    }

    override suspend fun delete(imageId: String) {
        diagnosisImageDao.delete(imageId)
    }

    /**
     * Deletion runs later in a worker keyed by imageId. cancelDeleteDelayed with the same id stops
     * it.
     */
    override fun deleteDelayed(imageId: String, delay: Long) {
        DeleteDiagnosisImageDelayedWorker.schedule(application, imageId, delay)
    }

    override fun cancelDeleteDelayed(imageId: String) {
        DeleteDiagnosisImageDelayedWorker.cancel(application, imageId)
    }

    override suspend fun getImageCountWithSuccessDiagnosisState(): Int {
        return diagnosisImageDao.countImagesWithSuccessDiagnosisState()
    }

    /**
     * Null both when the row is missing and when the row has no server id.
     */
    override suspend fun getImageServerId(imageId: String): String? {
        return diagnosisImageDao.getDiagnosisImage(imageId)?.serverId
    }

    /**
     * Null when no pathogen row with this pair was stored at upload.
     */
    override suspend fun getDiagnosisPathogen(imageId: String, pathogenId: Int): DiagnosisPathogen? {
        return diagnosisImageDao.getDiagnosisPathogen(imageId, pathogenId)?.let {
            DiagnosisPathogen(it.imageId, it.pathogenId, it.isMatching)
        }
    }

    /**
     * Throws IllegalArgumentException when the row is missing, for example after a quality issue
     * or object answer deleted it.
     */
    override suspend fun getDiagnosisImagePathogenDetected(imageId: String): DiagnosisImagePathogenDetected {
        val entity = requireNotNull(diagnosisImageDao.getDiagnosisImage(imageId)) { "No diagnosis image $imageId." }
        return DiagnosisImageEntityPathogenDetectedMapper.map(entity)
    }

    /**
     * The DAO order is not relied on. Sorting by order restores the ranking taken from the
     * prediction index at upload. A row without a stored crop throws.
     */
    override suspend fun getDiagnosisImageForCropDetected(imageId: String): DiagnosisImageCropDetected {
        val entity = requireNotNull(diagnosisImageDao.getDiagnosisImage(imageId)) { "No diagnosis image $imageId." }
        val crop = requireNotNull(entity.detectedCrop) { "No crop detected for image $imageId." }
        val pathogens = diagnosisImageDao.getDiagnosisPathogens(imageId).sortedBy { it.order }.map {
            DiagnosisImageCropDetected.RankedPathogen(it.pathogenId, it.order, it.opticalMatchingImageUrls, it.isMatching)
        }
        return DiagnosisImageCropDetected(entity.imageId, entity.imageFilePath, entity.utcTime, crop, pathogens)
    }

    override suspend fun getDiagnosisImageForCropGroupDetected(imageId: String): DiagnosisImageCropGroupDetected {
        val entity = requireNotNull(diagnosisImageDao.getDiagnosisImage(imageId)) { "No diagnosis image $imageId." }
        return DiagnosisImageEntityCropGroupDetectedMapper.map(entity)
    }

    /**
     * Both a stored crop and a pathogen row for this pair are required, or
     * IllegalArgumentException is thrown.
     */
    override suspend fun getDiagnosisImageForConfirmPathogen(imageId: String, pathogenId: Int): DiagnosisImageConfirmPathogen {
        val entity = requireNotNull(diagnosisImageDao.getDiagnosisImage(imageId)) { "No diagnosis image $imageId." }
        val crop = requireNotNull(entity.detectedCrop) { "No crop detected for image $imageId." }
        val pathogen = requireNotNull(diagnosisImageDao.getDiagnosisPathogen(imageId, pathogenId)) {
            "Pathogen $pathogenId was not detected for image $imageId."
        }
        return DiagnosisImageConfirmPathogen(
            entity.imageId, entity.imageFilePath, crop, pathogen.pathogenId, pathogen.opticalMatchingImageUrls, pathogen.isMatching
        )
    }

    /**
     * Moves the row to state 3 with the chosen pathogen id. The isMatching flags of the pathogen
     * rows are not changed here.
     */
    override suspend fun setPathogenDetected(imageId: String, pathogenId: Int) {
        diagnosisImageDao.updateToPathogenDetected(DiagnosisImagePathogenDetectedUpdate(imageId, STATE_PATHOGEN, pathogenId))
    }

    /**
     * The method is not suspend, so runBlocking holds the calling thread until both DAO calls
     * finish. A missing row is skipped silently. The row always goes to state 2 with its stored
     * crop and crop group passed back in.
     */
    override fun revokePathogenDetected(imageId: String) {
        runBlocking {
            val entity = diagnosisImageDao.getDiagnosisImage(imageId) ?: return@runBlocking
            diagnosisImageDao.updateToCropDetected(
                DiagnosisImageCropDetectedUpdate(imageId, STATE_CROP, entity.detectedCrop, entity.cropGroupCrops)
            )
        }
    }

    /**
     * Each list the DAO flow emits is mapped row by row to gallery items.
     */
    override fun getLastDetectedDiagnosisImages(limit: Int): Flow<List<DiagnosisImageGallery>> {
        return diagnosisImageDao.getLastDetectedDiagnosisImages(limit).map { images ->
            images.map(DiagnosisImageEntityGalleryMapper::map)
        }
    }

    override fun getDiagnosisImages(): Flow<List<DiagnosisImageGallery>> {
        return diagnosisImageDao.getAllDiagnosisImages().map { images ->
            images.map(DiagnosisImageEntityGalleryMapper::map)
        }
    }

    private companion object {
        const val STATE_SYNC_FAILED = -1
        const val STATE_IN_SYNC = 0
        const val STATE_CROP_GROUP = 1
        const val STATE_CROP = 2
        const val STATE_PATHOGEN = 3
        /**
         * An issue equal to this key is reported as ObjectDetected instead of a quality issue.
         */
        const val ISSUE_OBJECT = "OBJECT"
    }
}

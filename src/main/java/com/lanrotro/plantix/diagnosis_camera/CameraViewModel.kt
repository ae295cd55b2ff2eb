/*
 * Turns a camera capture or a picked gallery image into a diagnosis image upload and reports
 * progress through one CameraExecutionInfo state, exposed as LiveData. Camera captures are first
 * written to storage by StoreCapturedImageTask. Both paths then go through startImageUpload, which
 * records the upload with location data, starts it and, when online, follows its state. Following
 * runs in imageUploadJob, while timeoutJob bounds the wait for an enqueued upload to start. Each
 * new start or reset cancels both jobs first, so only the latest image drives the state. It also
 * passes photo guideline and flash settings through to AppSettings.
 */
package com.lanrotro.plantix.diagnosis_camera

import android.Manifest
import android.app.Application
import android.content.ContentResolver
import android.content.pm.PackageManager
import android.location.Location
import android.net.Uri
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.lanrotro.plantix.camera.CapturedImage
import com.lanrotro.plantix.core.LocalizedResourcesProvider
import com.lanrotro.plantix.util.ConnectivityUtils
import com.lanrotro.plantix.diagnosis_camera.tasks.StoreCapturedImageTask
import com.lanrotro.plantix.domain.diagnosis.DiagnosisImageUploadState
import com.lanrotro.plantix.domain.diagnosis.Enqueued
import com.lanrotro.plantix.domain.diagnosis.Failed
import com.lanrotro.plantix.domain.diagnosis.Running
import com.lanrotro.plantix.domain.diagnosis.Succeeded
import com.lanrotro.plantix.domain.diagnosis.usecase.InsertDiagnosisImageUploadUseCase
import com.lanrotro.plantix.domain.diagnosis.usecase.UploadDiagnosisImageUseCase
import com.lanrotro.plantix.domain.settings.AppSettings
import com.lanrotro.plantix.image_ui.CopyImageHelper
import com.lanrotro.plantix.image_ui.ImageUtils
import com.lanrotro.plantix.location.LocationStorage
import com.lanrotro.plantix.res.R
import com.lanrotro.plantix.tracking.AnalyticsService
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.tasks.await
import timber.log.Timber

@HiltViewModel
internal class CameraViewModel @Inject constructor(
    application: Application,
    private val appSettings: AppSettings,
    private val locationStorage: LocationStorage,
    private val insertDiagnosisImageUpload: InsertDiagnosisImageUploadUseCase,
    private val uploadDiagnosisImage: UploadDiagnosisImageUseCase,
    private val analyticsService: AnalyticsService,
    localizedResourcesProvider: LocalizedResourcesProvider,
) : AndroidViewModel(application) {

    private val contentResolver: ContentResolver = application.contentResolver
    /**
     * Resolved once at construction from localized resources and used as the target directory name
     * for both stored captures and copied gallery images.
     */
    private val appDirectoryName: String = localizedResourcesProvider
        .localizedResources
        .getString(R.string.app_name)

    /**
     * Single source of the screen's progress code; null means no upload is in progress or being
     * shown.
     */
    private val cameraExecutionInfoState = MutableStateFlow<CameraExecutionInfo?>(null)

    val cameraExecutionInfo: LiveData<CameraExecutionInfo?> =
        cameraExecutionInfoState.asLiveData(viewModelScope.coroutineContext)

    private var imageUploadStateFlow: StateFlow<DiagnosisImageUploadState>? = null
    private var imageUploadJob: Job? = null
    private var timeoutJob: Job? = null

    fun startImageUploadCamera(capturedImage: CapturedImage) {
        viewModelScope.launch {
            imageUri = null
            imageUploadJob?.cancel()
            cancelTimeoutJob()
            imageUploadStateFlow = null
            // The camera path emits code 0 before the possibly slow store step, whereas the
            // gallery path emits null because its image already exists.
            cameraExecutionInfoState.emit(CameraExecutionInfo(0))
            val fileName = ImageUtils.createImageFileName()
            val storeCapturedImageTask =
                StoreCapturedImageTask(capturedImage, fileName, appDirectoryName, contentResolver)
            try {
                val storedImageUri = storeCapturedImageTask.store().await()
                // Any failure while storing, including a null URI hitting the non-null assertion,
                // lands in the catch and emits code -1 instead of starting an upload.
                startImageUpload(storedImageUri!!, fileName, isFromGallery = false)
            } catch (exception: Exception) {
                Timber.e(exception)
                cameraExecutionInfoState.emit(CameraExecutionInfo(-1))
            }
        }
    }

    fun startImageUploadGallery(galleryImage: GalleryImage) {
        viewModelScope.launch {
            imageUri = null
            imageUploadJob?.cancel()
            cancelTimeoutJob()
            imageUploadStateFlow = null
            cameraExecutionInfoState.emit(null)
            startImageUpload(galleryImage.uri, galleryImage.fileName, isFromGallery = true)
        }
    }

    /**
     * Cancels both jobs before clearing state, so a late upload result or timeout cannot emit
     * after the reset.
     */
    fun reset() {
        viewModelScope.launch {
            imageUploadJob?.cancel()
            cancelTimeoutJob()
            cameraExecutionInfoState.emit(null)
            imageUri = null
            imageUploadStateFlow = null
        }
    }

    /**
     * Returns at once with an empty LiveData that later receives either the copied GalleryImage or
     * null if copying throws; the caller must observe it to get the result.
     */
    fun copyImageToAppGalleryDirectory(imageUri: Uri): LiveData<GalleryImage?> {
        val storeImageLiveData = MutableLiveData<GalleryImage?>()

        viewModelScope.launch {
            try {
                val fileName = ImageUtils.createImageFileName()
                val storedFileUri = CopyImageHelper.copyImage(imageUri, fileName, appDirectoryName, false, contentResolver)
                storeImageLiveData.value = GalleryImage(storedFileUri, fileName)
            } catch (ioException: Exception) {
                Timber.e(ioException)
                storeImageLiveData.setValue(null)
            }
        }
        return storeImageLiveData
    }

    fun showPhotoGuideline(): Boolean {
        return appSettings.showDiagnosisPhotoGuidelineDialog()
    }

    fun onPhotoGuidelineShown() {
        appSettings.setShowDiagnosisPhotoGuidelineDialog(false)
    }

    fun saveFlashMode(flashMode: Int) {
        appSettings.setCameraFlashMode(flashMode)
    }

    fun getFlashMode(): Int {
        // Passes 2 as the default used when no flash mode has been saved.
        return appSettings.getCameraFlashMode(2)
    }

    fun getLocation(): Location? {
        return locationStorage.location
    }

    private suspend fun startImageUpload(imageUri: Uri, filename: String, isFromGallery: Boolean) {
        this.imageUri = imageUri
        // Having coarse permission but no stored location is logged as an error; the upload still
        // goes ahead with the dummy location.
        if (getLocation() == null && checkCoarseLocationPermission()) {
            Timber.e(IllegalStateException("No location on upload but permission available."))
        }
        val location = getLocation() ?: LocationStorage.getLocationDummy()
        val adminArea = locationStorage.adminArea
        val subAdminArea = locationStorage.subAdminArea
        // The upload is recorded and started whatever the connectivity, so the offline branch
        // below only changes what is shown, not whether the upload exists.
        val upload = insertDiagnosisImageUpload.invoke(imageUri, filename, isFromGallery, location, adminArea, subAdminArea)
        val uploadStateFlow = uploadDiagnosisImage.invoke(upload)
        analyticsService.onDiagnosisAcceptImage(isFromGallery, upload)
        // Without a network the upload's state is not followed at all, and code -2 is emitted
        // straight away.
        val cameraExecutionInfo = if (ConnectivityUtils.isNetworkConnected(getApplication())) {
            observeImageUpload(uploadStateFlow)
            CameraExecutionInfo(1)
        } else {
            CameraExecutionInfo(-2)
        }
        cameraExecutionInfoState.emit(cameraExecutionInfo)
    }

    var imageUri: Uri? = null
        private set

    /**
     * Cancels any earlier collector so that only one upload's states update
     * cameraExecutionInfoState at a time.
     */
    private fun observeImageUpload(imageUploadStateFlow: LiveData<DiagnosisImageUploadState>) {
        imageUploadJob?.cancel()
        imageUploadJob = viewModelScope.launch {
            imageUploadStateFlow.asFlow().collect { imageUploadState ->
                updateImageUploadState(imageUploadState)
            }
        }
    }

    private suspend fun updateImageUploadState(imageUploadState: DiagnosisImageUploadState) {
        // Each Enqueued state restarts a 5000 ms timer: if no Running state arrives within that
        // time, collection stops and code -2 is emitted even though the upload itself is not
        // cancelled here.
        if (imageUploadState is Enqueued) {
            scheduleTimeoutJob(UPLOAD_START_TIMEOUT) {
                imageUploadJob?.cancel()
                cameraExecutionInfoState.emit(CameraExecutionInfo(-2))
            }
        } else if (imageUploadState is Running) {
            cancelTimeoutJob()
        } else {
            // Any other state ends the flow of updates, so the collector is cancelled before the
            // final code is emitted; only Failed and Succeeded are accepted, and any other state
            // throws.
            imageUploadJob?.cancel()
            imageUploadStateFlow = null
            val cameraExecutionInfo = when (imageUploadState) {
                is Failed -> CameraExecutionInfo(-2)
                is Succeeded -> CameraExecutionInfo(2, imageUploadState.result)
                else -> throw IllegalStateException("Unknown state: $imageUploadState")
            }
            cameraExecutionInfoState.emit(cameraExecutionInfo)
        }
    }

    /**
     * Only one timeout is pending at a time, because scheduling a new one cancels the previous one
     * first.
     */
    private fun scheduleTimeoutJob(timeout: Long, onTimeout: suspend () -> Unit) {
        cancelTimeoutJob()
        timeoutJob = viewModelScope.launch {
            delay(timeout)
            onTimeout()
        }
    }

    private fun cancelTimeoutJob() {
        timeoutJob?.cancel()
    }

    private fun checkCoarseLocationPermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            getApplication(),
            Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }

    companion object {
        /**
         * 5 seconds, which is 5000 ms, passed to delay as the longest time an upload may stay
         * Enqueued.
         */
        private val UPLOAD_START_TIMEOUT = TimeUnit.SECONDS.toMillis(5)
    }
}

/*
 * Uploads one stored diagnosis image in the background and turns the detection result into
 * analytics events, an optional notification and WorkManager output data. The companion's schedule
 * enqueues a one-time request that needs a network connection and carries the image id as input,
 * then returns LiveData for that request. doWork reads the id, marks the image in sync, uploads
 * it, and maps a Failure to failure or retry and a Success to output. The instance mapOutput
 * writes a state integer plus per-state keys, and the companion mapOutput reads those same keys
 * back, so the two must change together.
 */
package com.lanrotro.plantix.data.repositories.worker

import android.app.Application
import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.lifecycle.LiveData
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.lanrotro.plantix.core.ActivityObserver
import com.lanrotro.plantix.core.diagnosis.CropDetectedNotification
import com.lanrotro.plantix.core.diagnosis.CropGroupDetectedNotification
import com.lanrotro.plantix.core.diagnosis.DiagnosisNotification
import com.lanrotro.plantix.core.diagnosis.DiagnosisNotificationHandler
import com.lanrotro.plantix.core.diagnosis.InvalidImageNotification
import com.lanrotro.plantix.core.diagnosis.PathogenDetectedNotification
import com.lanrotro.plantix.data.database.room.converter.CropListConverter
import com.lanrotro.plantix.domain.Failure
import com.lanrotro.plantix.domain.FailureType
import com.lanrotro.plantix.domain.Loading
import com.lanrotro.plantix.domain.Success
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.diagnosis.CropDetected
import com.lanrotro.plantix.domain.diagnosis.CropGroupDetected
import com.lanrotro.plantix.domain.diagnosis.DiagnosisImageDetectionResult
import com.lanrotro.plantix.domain.diagnosis.DiagnosisImageRepository
import com.lanrotro.plantix.domain.diagnosis.ObjectDetected
import com.lanrotro.plantix.domain.diagnosis.PathogenDetected
import com.lanrotro.plantix.domain.diagnosis.QualityIssueDetected
import com.lanrotro.plantix.domain.diagnosis.QualityIssueDetected.IssueCause
import com.lanrotro.plantix.tracking.AnalyticsService
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Built by Hilt through assisted injection: WorkManager supplies the context and parameters, and
 * the graph supplies the repository, observer, notification handler and analytics service.
 */
@HiltWorker
class ImageUploadWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters,
    val diagnosisNotificationHandler: DiagnosisNotificationHandler,
    val activityObserver: ActivityObserver,
    val analyticsService: AnalyticsService,
    val diagnosisImageRepository: DiagnosisImageRepository,
) : CoroutineWorker(appContext, workerParams) {

    /**
     * Runs on the IO dispatcher. Every exception, including a missing input id or an unexpected
     * Loading, goes to the catch below and is rethrown rather than turned into a Result.
     */
    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        try {
            // Only schedule puts this key in, so work enqueued another way without it ends here
            // with an exception.
            val imageId = inputData.getString(ARG_INPUT_IMAGE_ID)
                ?: throw IllegalArgumentException("Received null image id.")

            // The image is marked in sync before every upload attempt, and again on each retried
            // run. It is marked failed only on FATAL or on RETRY once the attempt limit is
            // reached; this class sets no sync state on success.
            diagnosisImageRepository.setImageInSync(imageId)
            // The repository's result type also has a Loading case, but a finished upload must be
            // Failure or Success, so Loading is treated as an error.
            when (val uploadResult = diagnosisImageRepository.uploadImage(imageId)) {
                is Loading -> throw IllegalStateException("Loading not expected here.")
                is Failure -> {
                    when (uploadResult.failureType) {
                        FailureType.FATAL -> {
                            diagnosisImageRepository.setImageSyncFailed(imageId)
                            Result.failure()
                        }
                        // Below the attempt limit, retry makes WorkManager run this same request
                        // again later with the same input. At the limit, RETRY ends exactly like
                        // FATAL.
                        FailureType.RETRY -> {
                            // Give up after three attempts and mark the image as failed.
                            if (runAttemptCount >= 3) {
                                diagnosisImageRepository.setImageSyncFailed(imageId)
                                Result.failure()
                            } else {
                                Result.retry()
                            }
                        }
                    }
                }
                is Success -> {
                    val uploadResultData = uploadResult.data
                    trackAnalytics(uploadResultData)
                    // The notification is skipped while the camera screen is open, but analytics
                    // and the output data are produced in both cases.
                    if (!activityObserver.isCameraActivityRunning()) {
                        diagnosisNotificationHandler.sendNotification(
                            createDiagnosisNotification(uploadResultData)
                        )
                    }
                    // Output uses the imageId from the input data, not any id carried inside the
                    // result.
                    Result.success(mapOutput(imageId, uploadResultData))
                }
            }
        } catch (ex: Throwable) {
            // Cancellation is rethrown without logging, so stopping the work does not show up as
            // an error in the log.
            if (ex !is CancellationException) {
                Timber.e(ex)
            }
            throw ex
        }
    }

    /**
     * Writes ARG_STATE for every result type. Only the pathogen, crop and crop-group cases also
     * write the image id. QualityIssueDetected writes cause, crop key and example URL, and
     * ObjectDetected writes the state alone. STATE_NEUTRAL is never written here.
     */
    fun mapOutput(imageId: String, result: DiagnosisImageDetectionResult): Data {
        val outputBuilder = Data.Builder()
        when (result) {
            is PathogenDetected -> {
                outputBuilder.putInt(ARG_STATE, STATE_PATHOGEN)
                outputBuilder.putString(ARG_IMAGE_ID, imageId)
                outputBuilder.putString(ARG_CROP_KEY, result.crop.key)
                outputBuilder.putInt(ARG_PATHOGEN_ID, result.pathogenId)
            }
            is CropDetected -> {
                outputBuilder.putInt(ARG_STATE, STATE_CROP)
                outputBuilder.putString(ARG_IMAGE_ID, imageId)
                outputBuilder.putString(ARG_CROP_KEY, result.crop.key)
            }
            is CropGroupDetected -> {
                outputBuilder.putInt(ARG_STATE, STATE_CROP_GROUP)
                outputBuilder.putString(ARG_IMAGE_ID, imageId)
                // The crop list is packed into one string with CropListConverter, and the
                // companion mapOutput unpacks it with fromStringToList.
                outputBuilder.putString(ARG_CROP_KEYS, CropListConverter.fromListToString(result.crops))
            }
            is QualityIssueDetected -> {
                outputBuilder.putInt(ARG_STATE, STATE_QUALITY_ISSUE)
                outputBuilder.putString(ARG_CAUSE, result.issue.key)
                outputBuilder.putString(ARG_CROP_KEY, result.cropKey)
                outputBuilder.putString(ARG_FIRST_REFERENCE_IMAGE_URL, result.exampleImageUrl)
            }
            is ObjectDetected -> {
                outputBuilder.putInt(ARG_STATE, STATE_OBJECT_DETECTED)
            }
        }
        return outputBuilder.build()
    }

    /**
     * Quality issues and detected objects both lead to the same InvalidImageNotification. The
     * other types pass on the result's own imageId.
     */
    fun createDiagnosisNotification(uploadResultData: DiagnosisImageDetectionResult): DiagnosisNotification {
        return when (uploadResultData) {
            is CropGroupDetected -> CropGroupDetectedNotification(uploadResultData.imageId)
            is CropDetected -> CropDetectedNotification(uploadResultData.imageId)
            is PathogenDetected -> PathogenDetectedNotification(
                uploadResultData.imageId,
                uploadResultData.pathogenId
            )
            is QualityIssueDetected,
            is ObjectDetected -> InvalidImageNotification
        }
    }

    /**
     * Sends exactly one analytics call per result.
     */
    fun trackAnalytics(uploadResultData: DiagnosisImageDetectionResult) {
        when (uploadResultData) {
            is CropGroupDetected -> {
                // Only the first crop of the group is reported, and crops[0] throws if the list is
                // empty.
                analyticsService.onDiagnosisDetectCropGroup(
                    cropKey = uploadResultData.crops[0].key
                )
            }
            is CropDetected -> {
                analyticsService.onDiagnosisDetectCrop(
                    cropKey = uploadResultData.crop.key
                )
            }
            is PathogenDetected -> {
                analyticsService.onDiagnosisDetectPathogen(
                    pathogenId = uploadResultData.pathogenId,
                    cropKey = uploadResultData.crop.key
                )
            }
            is ObjectDetected -> {
                analyticsService.onDiagnosisDetectObject()
            }
            is QualityIssueDetected -> {
                // Each IssueCause maps to a fixed lowercase label that is sent with the result's
                // cropKey through the same onDiagnosisDetectOther call.
                when (uploadResultData.issue) {
                    IssueCause.UNKNOWN_DISEASE -> {
                        analyticsService.onDiagnosisDetectOther(
                            "unknown_disease",
                            uploadResultData.cropKey
                        )
                    }
                    IssueCause.ADDITIONAL -> {
                        analyticsService.onDiagnosisDetectOther(
                            "additional",
                            uploadResultData.cropKey
                        )
                    }
                    IssueCause.ORNAMENTAL -> {
                        analyticsService.onDiagnosisDetectOther(
                            "ornamental",
                            uploadResultData.cropKey
                        )
                    }
                    IssueCause.BLURRY -> {
                        analyticsService.onDiagnosisDetectOther(
                            "blurry",
                            uploadResultData.cropKey
                        )
                    }
                    IssueCause.BAD_IMAGE -> {
                        analyticsService.onDiagnosisDetectOther(
                            "bad_image",
                            uploadResultData.cropKey
                        )
                    }
                    IssueCause.TOO_FAR -> {
                        analyticsService.onDiagnosisDetectOther(
                            "too_far",
                            uploadResultData.cropKey
                        )
                    }
                }
            }
        }
    }

    companion object {

        /**
         * Key for the input data. It is used only between schedule and doWork, so it stays
         * private.
         */
        private const val ARG_INPUT_IMAGE_ID = "arg_image_id"

        /**
         * Key for the result state. It is public so callers can read the state from WorkInfo
         * output, and the STATE_ values below are what it holds.
         */
        const val ARG_STATE = "state"
        const val STATE_NEUTRAL = -1
        const val STATE_PATHOGEN = 1
        const val STATE_CROP = 2
        const val STATE_CROP_GROUP = 3
        const val STATE_QUALITY_ISSUE = 4
        const val STATE_OBJECT_DETECTED = 5

        const val ARG_CROP_KEY = "crop_key"

        private const val ARG_CAUSE = "cause"

        private const val ARG_CROP_KEYS = "crop_keys"
        private const val ARG_IMAGE_ID = "image_id"
        private const val ARG_PATHOGEN_ID = "pathogen_id"
        private const val ARG_FIRST_REFERENCE_IMAGE_URL = "first_reference_image_url"

        /**
         * Each call builds a new request with its own id and uses plain enqueue. Calling it twice
         * for the same image therefore queues two independent uploads. The tag lets other code
         * query all these uploads together.
         */
        fun schedule(application: Application, imageId: String): LiveData<WorkInfo> {
            val inputData = Data.Builder()
                .putString(ARG_INPUT_IMAGE_ID, imageId)
                .build()
            val workRequest = OneTimeWorkRequestBuilder<ImageUploadWorker>()
                .setInputData(inputData)
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                )
                .addTag("diagnosis_upload_v2")
                .build()
            // The request is enqueued first. The LiveData returned then follows that request's id
            // through its states, including the output Data on success.
            return with(WorkManager.getInstance(application)) {
                enqueue(workRequest)
                getWorkInfoByIdLiveData(workRequest.id)
            }
        }

        /**
         * Rebuilds the result from the Data that the instance mapOutput wrote. A missing state
         * reads as the default -1 and falls through to the else branch, which throws. For example,
         * state 2 with a crop_key but no image_id throws IllegalArgumentException.
         */
        fun mapOutput(output: Data): DiagnosisImageDetectionResult {
            return when (output.getInt(ARG_STATE, -1)) {
                STATE_PATHOGEN -> PathogenDetected(
                    imageId = output.getString(ARG_IMAGE_ID)
                        ?: throw IllegalArgumentException("Worker output is containing no image id for pathogen detected."),
                    crop = Crop.fromKey(
                        output.getString(ARG_CROP_KEY)
                            ?: throw IllegalArgumentException("Worker output is containing no crop key for pathogen detected.")
                    ),
                    pathogenId = output.getInt(ARG_PATHOGEN_ID, -1).takeIf { it != -1 }
                        ?: throw IllegalArgumentException("Worker output is containing no pathogen id for pathogen detected.")
                )
                STATE_CROP -> CropDetected(
                    imageId = output.getString(ARG_IMAGE_ID)
                        ?: throw IllegalArgumentException("Worker output is containing no image id for crop detected."),
                    crop = Crop.fromKey(
                        key = output.getString(ARG_CROP_KEY)
                            ?: throw IllegalArgumentException("Worker output is containing no crop key for crop detected.")
                    )
                )
                // A missing string or an empty decoded list is rejected, so the crops of a rebuilt
                // CropGroupDetected are never empty.
                STATE_CROP_GROUP -> CropGroupDetected(
                    imageId = output.getString(ARG_IMAGE_ID)
                        ?: throw IllegalArgumentException("Worker output is containing no image id for crop group detected."),
                    crops = CropListConverter.fromStringToList(output.getString(ARG_CROP_KEYS))
                        ?.takeIf { it.isNotEmpty() }
                        ?: throw IllegalArgumentException("Worker output is containing no crop key list for crop group detected.")
                )
                // The cause is required. A missing crop key falls back to Crop.ADDITIONAL's key,
                // and the example image URL stays null when absent.
                STATE_QUALITY_ISSUE -> QualityIssueDetected(
                    issue = IssueCause.fromKey(
                        output.getString(ARG_CAUSE)
                            ?: throw IllegalArgumentException("Worker output is containing no cause for quality issue detected.")
                    ),
                    cropKey = output.getString(ARG_CROP_KEY) ?: Crop.ADDITIONAL.key,
                    exampleImageUrl = output.getString(ARG_FIRST_REFERENCE_IMAGE_URL)
                )
                STATE_OBJECT_DETECTED -> ObjectDetected
                else -> throw IllegalStateException("Worker output does not include a diagnosis state or it is not known: ${output.getInt(ARG_STATE, -1)}")
            }
        }
    }
}

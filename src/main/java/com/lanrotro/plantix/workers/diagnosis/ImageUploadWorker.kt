/*
 * Uploads one diagnosis image in the background with WorkManager and turns the server's detection
 * result into analytics events, a status notification and worker output data. run enqueues the
 * request with the image id as input. doWork marks the image as in sync, uploads it and retries on
 * I/O errors. It then branches on the concrete DiagnosisImageDetectionResult type three times:
 * once for tracking, once for the notification and once for the output. The output keys and state
 * numbers written at the end of doWork are the ones mapOutput reads back, so a caller watching the
 * returned work id can rebuild the result from the WorkInfo output.
 */
package com.lanrotro.plantix.workers.diagnosis

import android.app.Application
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.lanrotro.plantix.util.FcmExecutors
import com.google.firebase.perf.FirebasePerformance
import com.peat.GartenBank.R
import com.lanrotro.plantix.App
import com.lanrotro.plantix.base.activities.MainActivity
import com.lanrotro.plantix.base.activities.MainActivityStack
import com.lanrotro.plantix.data.database.room.converter.CropListConverter
import com.lanrotro.plantix.domain.AccountInfoRepository
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.CropDetected
import com.lanrotro.plantix.domain.CropGroupDetected
import com.lanrotro.plantix.domain.DiagnosisImageDetectionResult
import com.lanrotro.plantix.domain.DiagnosisImageRepository
import com.lanrotro.plantix.domain.ObjectDetected
import com.lanrotro.plantix.domain.PathogenDetected
import com.lanrotro.plantix.domain.QualityIssueDetected
import com.lanrotro.plantix.domain.VirusVectorMapping
import com.lanrotro.plantix.notifications_android.VibratePattern
import com.lanrotro.plantix.repositories.AccountInfoRepositoryImpl
import com.lanrotro.plantix.tracking.Firebase
import com.lanrotro.plantix.tracking.UnifiedAnalytics
import com.lanrotro.plantix.tracking.adjust.AdjustTracking
import com.lanrotro.plantix.tracking.adjust.CustomAdjustEvent
import com.lanrotro.plantix.util.ConnectivityUtils
import java.io.IOException
import java.util.UUID

/**
 * The constructor takes two repositories besides Context and WorkerParameters, so WorkManager must
 * create this worker through a WorkerFactory that supplies them rather than through the default
 * two-argument reflection path.
 */
class ImageUploadWorker(
    appContext: Context,
    params: WorkerParameters,
    private val accountInfoRepository: AccountInfoRepository,
    private val diagnosisImageRepository: DiagnosisImageRepository,
) : Worker(appContext, params) {

    /**
     * Runs synchronously on WorkManager's background executor. It returns success with output data
     * after a detection, retry while I/O failures stay under the threshold, and failure once they
     * reach it.
     */
    override fun doWork(): Result {
        // run always puts this id, so a missing id means the request was built elsewhere; it
        // throws rather than returning failure.
        val imageId = inputData.getString(ARG_IMAGE_ID)
            ?: throw IllegalArgumentException("Received null image id.")

        // The trace measures only the upload. The finally block stops it on every exit from the
        // try, including the retry and failure returns.
        val trace = FirebasePerformance.getInstance().newTrace("diagnosis_upload_duration")
        trace.start()

        // The state is set before the upload. On a retry it stays IN_SYNC until a later attempt
        // either succeeds or marks it SYNC_FAILED.
        diagnosisImageRepository.updateImageState(imageId, IN_SYNC)
        val result: DiagnosisImageDetectionResult
        try {
            val connectionType = ConnectivityUtils.getConnectionType(applicationContext)
            result = diagnosisImageRepository.uploadImage(
                imageId,
                applicationContext.packageName,
                connectionType,
                applicationContext.contentResolver
            )
        } catch (io: IOException) {
            // runAttemptCount starts at 0. With a threshold of 3, runs 0, 1 and 2 return retry,
            // and the fourth run (count 3) records SYNC_FAILED and fails. Only IOException takes
            // this path.
            if (runAttemptCount < MAX_RETRY_COUNT_THRESHOLD) return Result.retry()
            diagnosisImageRepository.updateImageState(imageId, SYNC_FAILED)
            return Result.failure()
        } finally {
            trace.stop()
        }

        // True exactly for PathogenDetected. The flag is reused below for the notification, the
        // red dot flags and the output branch.
        val shouldStartAutoMatch = result is PathogenDetected
        val isCropGroupDetected = result is CropGroupDetected
        // The first matching branch wins, and the crop group check comes before the single crop
        // check.
        when {
            isCropGroupDetected -> {
                // Only the first crop of the group is tracked.
                val crop = (result as CropGroupDetected).crops[0]
                val detectCropGroupEventParams = Bundle().apply { putString("crop_id", crop.key) }
                Firebase.track("diagnosis_detect_crop_group", detectCropGroupEventParams)
                AdjustTracking.getInstance().trackEvent(CustomAdjustEvent.DIAGNOSIS_DETECT_CROP_OR_DISEASE, Firebase.hashedUserId);
            }
            result is CropDetected -> {
                val detectedCrop = (result as CropDetected).crop
                val detectCropEventParams = Bundle().apply { putString("crop_id", detectedCrop.key) }
                Firebase.track("diagnosis_detect_crop", detectCropEventParams)
                AdjustTracking.getInstance().trackEvent(CustomAdjustEvent.DIAGNOSIS_DETECT_CROP_OR_DISEASE, Firebase.hashedUserId);
            }
            result is PathogenDetected -> {
                val pathogenId = (result as PathogenDetected).pathogenId
                val crop = (result as PathogenDetected).crop
                val pathogenTrackingParams = Bundle().apply {
                    putInt("pathogen_id", pathogenId)
                    putString("crop_id", crop.key)
                }
                Firebase.track("diagnosis_detect_pathogen", pathogenTrackingParams)
                AdjustTracking.getInstance().trackEvent(CustomAdjustEvent.DIAGNOSIS_DETECT_CROP_OR_DISEASE, Firebase.hashedUserId);
            }
            // Object detections send only a Firebase event, with no parameters and no Adjust
            // event, unlike the three branches above.
            result is ObjectDetected -> {
                Firebase.track("diagnosis_detect_object", null)
            }
            result is QualityIssueDetected -> {
                // Tracking label by position of the issue cause
                when ((result as QualityIssueDetected).issue.ordinal) {
                    // An issue whose enum ordinal is 3 is tracked as "blurry" with the result's
                    // crop key. Ordinals above 4 match no branch and track nothing, and reordering
                    // the enum constants changes which label each cause gets.
                    0 -> {
                        UnifiedAnalytics.onDiagnosisDetectOther("ornamental", result.cropKey);
                    }
                    1 -> {
                        UnifiedAnalytics.onDiagnosisDetectOther("additional", result.cropKey);
                    }
                    2 -> {
                        UnifiedAnalytics.onDiagnosisDetectOther("bad_image", result.cropKey);
                    }
                    3 -> {
                        UnifiedAnalytics.onDiagnosisDetectOther("blurry", result.cropKey);
                    }
                    4 -> {
                        UnifiedAnalytics.onDiagnosisDetectOther("too_far", result.cropKey);
                    }
                }
            }
        }

        // While the camera activity is running, no notification is posted and the result reaches
        // callers only through the output data. Outside it, any result type not named below also
        // posts nothing.
        if (!App.get().activityObserver.isCameraActivityRunning) {
            if (isCropGroupDetected) {
                sendValidImageNotification(imageId, CROP_GROUP_DETECTED, null)
            } else if (result is CropDetected) {
                sendValidImageNotification(imageId, CROP_DETECTED, null)
            } else if (shouldStartAutoMatch) {
                sendValidImageNotification(
                    imageId,
                    PATHOGEN_DETECTED,
                    (result as PathogenDetected).pathogenId
                )
            } else if (result is ObjectDetected || result is QualityIssueDetected) {
                sendInvalidNotification()
            }
        }

        // Update app red dot and diagnosis feedback
        if (shouldStartAutoMatch && (result as PathogenDetected).pathogenId != INVALID_PATHOGEN_ID) {
            // The cast requires the injected repository to be AccountInfoRepositoryImpl; any other
            // implementation throws ClassCastException here, after the upload and notification. A
            // pathogen id equal to INVALID_PATHOGEN_ID leaves both flags unchanged.
            val accountInfoRepositoryImpl = accountInfoRepository as AccountInfoRepositoryImpl
            accountInfoRepositoryImpl.showRedDotPref.set(true)
            accountInfoRepositoryImpl.showDiagnosisFeedbackPref.set(true)
        }
        
        // Each branch writes an OUTPUT_ state under KEY_STATE plus exactly the fields mapOutput
        // requires for that state. The OUTPUT_ numbers are not the image-state numbers used for
        // the repository and notification.
        val outputData = Data.Builder()
        if (shouldStartAutoMatch) {
            outputData.apply {
                putInt(KEY_STATE, OUTPUT_PATHOGEN_DETECTED)
                putString(KEY_IMAGE_ID, imageId)
                putString(KEY_CROP_KEY, (result as PathogenDetected).crop.key)
                putInt(KEY_PATHOGEN_ID, (result as PathogenDetected).pathogenId)
            }
        } else if (result is CropDetected) {
            outputData.apply {
                putInt(KEY_STATE, OUTPUT_CROP_DETECTED)
                putString(KEY_IMAGE_ID, imageId)
                putString(KEY_CROP_KEY, (result as CropDetected).crop.key)
            }
        } else if (isCropGroupDetected) {
            outputData.apply {
                putInt(KEY_STATE, OUTPUT_CROP_GROUP_DETECTED)
                putString(KEY_IMAGE_ID, imageId)
                // The whole crop list is stored as one string. mapOutput reverses it with
                // CropListConverter.fromString.
                putString(KEY_CROP_KEYS, CropListConverter.fromArrayList((result as CropGroupDetected).crops))
            }
        } else if (result is QualityIssueDetected) {
            // No image id is written here. The crop key and both reference URLs may be null, and
            // mapOutput substitutes a default crop key when it is missing.
            outputData.apply {
                putInt(KEY_STATE, OUTPUT_QUALITY_ISSUE_DETECTED)
                putString(KEY_QUALITY_ISSUE_CAUSE, (result as QualityIssueDetected).issue.key)
                putString(KEY_CROP_KEY, (result as QualityIssueDetected).cropKey)
                putString(KEY_FIRST_REFERENCE_IMAGE_URL, (result as QualityIssueDetected).firstReferenceImageUrl)
                putString(KEY_SECOND_REFERENCE_IMAGE_URL, (result as QualityIssueDetected).secondReferenceImageUrl)
            }
        } else if (result is ObjectDetected) {
            outputData.apply {
                putInt(KEY_STATE, OUTPUT_OBJECT_DETECTED)
                putString(KEY_OBJECT_TEXT, (result as ObjectDetected).objectFeedbackText)
            }
        } else {
            // Reached only for a result type none of the branches handle. At that point tracking
            // and any notification have already run, and the image state is still IN_SYNC.
            throw IllegalArgumentException("Unknown diagnosis detection state.")
        }
        return Result.success(outputData.build())
    }

    /**
     * detectedState takes the image-state constants. Only CROP_GROUP_DETECTED, CROP_DETECTED and
     * PATHOGEN_DETECTED produce a notification; the two sync states and any other value throw
     * before anything is posted.
     */
    fun sendValidImageNotification(imageId: String, detectedState: Int, pathogenId: Int?) {
        val resources = App.getLocalizedResources()
        val notificationMessage = resources.getString(R.string.notification_diagnosis_upload_valid_message)
        val builder: NotificationCompat.Builder = NotificationCompat.Builder(App.get(), "diagnosis_upload").apply {
            setSmallIcon(R.drawable.notification_icon)
            setContentTitle(resources.getString(R.string.notification_diagnosis_upload_valid_title))
            setContentText(notificationMessage)
            setStyle(NotificationCompat.BigTextStyle().bigText(notificationMessage))
            setOngoing(false)
            setCategory(NotificationCompat.CATEGORY_STATUS)
            setVibrate(VibratePattern.MEDIUM.pattern)
            setAutoCancel(true)
        }

        // Chooses the screen the notification should lead to. The builder above is finished first
        // but is posted only after this intent exists.
        val notificationIntent: Intent = when (detectedState) {
            SYNC_FAILED -> {
                throw IllegalArgumentException("Can't handle sync failed state.")
            }
            IN_SYNC -> {
                throw IllegalArgumentException("Can't handle in sync state.")
            }
            CROP_GROUP_DETECTED -> {
                FcmExecutors.createStartCropGroupDetectedIntent(applicationContext, imageId)
            }
            CROP_DETECTED -> {
                FcmExecutors.createStartCropDetectedIntent(applicationContext, imageId)
            }
            PATHOGEN_DETECTED -> {
                if (pathogenId == null) throw IllegalArgumentException("Can't handle a null pathogen id in case of a pathogen detected diagnosis.")
                // A non-null vector id selects the auto-matched virus intent carrying both ids.
                // Otherwise the pathogen screen is addressed by its name string, with the image id
                // and the feedback flag set as extras.
                val vectorPathogenId = VirusVectorMapping.getVectorPathogenId(pathogenId)
                if (vectorPathogenId != null) {
                    FcmExecutors.createStartVirusDetectedWithAutoMatchedIntent(
                        applicationContext,
                        imageId,
                        pathogenId,
                        vectorPathogenId
                    )
                } else FcmExecutors.createIntent(applicationContext, "diagnosis.PathogenDetectedActivity").apply {
                    putExtra("Diagnosis.EXTRA_IMAGE_ID", imageId)
                    putExtra("Diagnosis.EXTRA_SHOW_AUTO_MATCH_FEEDBACK", true)
                }
            }
            else -> {
                throw IllegalArgumentException("Can't handle unknown state.")
            }
        }

        // The detected-result intent is not started directly. It travels as the single entry of
        // the OPEN_ACTIVITIES list inside a MainActivity intent, together with OPEN_SCREEN 0.
        notificationIntent.let { intent ->
            builder.setContentIntent(PendingIntent.getActivity(
                App.get(),
                0,
                Intent(App.get(), MainActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    putExtra(MainActivityStack.OPEN_SCREEN, 0)
                    putParcelableArrayListExtra(MainActivityStack.OPEN_ACTIVITIES, arrayListOf(intent))
                },
                PendingIntent.FLAG_UPDATE_CURRENT
            ))

            // Fixed id 200 with a null tag replaces any earlier valid-image notification. This
            // matches the shared request code 0, whose FLAG_UPDATE_CURRENT rewrites the earlier
            // PendingIntent's extras with the newest image.
            NotificationManagerCompat.from(App.get())
                .notify(null, VALID_NOTIFICATION_ID, builder.build())
        }
    }

    /**
     * Posted for object and quality-issue results. It shows only generic text and opens
     * MainActivity at screen 0 without any nested activity. INVALID_NOTIFICATION_ID serves as both
     * the request code and the notification id.
     */
    private fun sendInvalidNotification() {
        val resources = App.getLocalizedResources()
        val builder: NotificationCompat.Builder = NotificationCompat.Builder(App.get(), "diagnosis_upload").apply {
            setSmallIcon(R.drawable.notification_icon)
            setContentTitle(resources.getString(R.string.notification_diagnosis_upload_invalid_title))
            setContentText(resources.getString(R.string.notification_diagnosis_upload_invalid_message))
            setStyle(NotificationCompat.BigTextStyle().bigText(resources.getString(R.string.notification_diagnosis_upload_invalid_message)))
            setOngoing(false)
            setCategory(NotificationCompat.CATEGORY_STATUS)
            setVibrate(VibratePattern.MEDIUM.pattern)
            setAutoCancel(true)

            // A request code of its own keeps this PendingIntent apart from the valid
            // notification's, so FLAG_UPDATE_CURRENT only updates this one's extras.
            setContentIntent(
                PendingIntent.getActivity(
                    App.get(),
                    INVALID_NOTIFICATION_ID,
                    Intent(App.get(), MainActivity::class.java).apply {
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        putExtra(MainActivityStack.OPEN_SCREEN, 0)
                    },
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            )
        }

        NotificationManagerCompat.from(App.get())
            .notify(null, INVALID_NOTIFICATION_ID, builder.build())
    }

    companion object {
        private const val ARG_IMAGE_ID = "arg_image_id"
        /**
         * Compared against runAttemptCount, so an upload that keeps failing with IOException runs
         * at most four times.
         */
        private const val MAX_RETRY_COUNT_THRESHOLD = 3
        /**
         * A pathogen result with this id still gets tracking, a notification and output data; only
         * the red dot and diagnosis feedback flags are skipped.
         */
        private const val INVALID_PATHOGEN_ID = 999999
        /**
         * The valid and invalid notifications use different ids, so one of each kind can be
         * visible at the same time.
         */
        private const val VALID_NOTIFICATION_ID = 200
        private const val INVALID_NOTIFICATION_ID = 201

        // Image states passed to the repository and the valid image notification
        private const val SYNC_FAILED = -1
        /**
         * In this class only IN_SYNC and SYNC_FAILED go to updateImageState. The three detected
         * values serve only as the detectedState argument of sendValidImageNotification.
         */
        private const val IN_SYNC = 0
        private const val CROP_GROUP_DETECTED = 1
        private const val CROP_DETECTED = 2
        private const val PATHOGEN_DETECTED = 3

        // Detection states written to the worker output
        private const val OUTPUT_STATE_UNKNOWN = -1
        /**
         * These overlap numerically with the image states but mean different things. A pathogen is
         * 3 as an image state but 1 here, a crop group is 1 there but 3 here, and only a single
         * crop is 2 in both.
         */
        private const val OUTPUT_PATHOGEN_DETECTED = 1
        private const val OUTPUT_CROP_DETECTED = 2
        private const val OUTPUT_CROP_GROUP_DETECTED = 3
        private const val OUTPUT_QUALITY_ISSUE_DETECTED = 4
        private const val OUTPUT_OBJECT_DETECTED = 5

        // Worker output keys
        private const val KEY_STATE = "state"
        private const val KEY_IMAGE_ID = "image_id"
        private const val KEY_CROP_KEY = "crop_key"
        private const val KEY_PATHOGEN_ID = "pathogen_id"
        private const val KEY_CROP_KEYS = "crop_keys"
        private const val KEY_QUALITY_ISSUE_CAUSE = "cause"
        private const val KEY_FIRST_REFERENCE_IMAGE_URL = "first_reference_image_url"
        private const val KEY_SECOND_REFERENCE_IMAGE_URL = "second_reference_image_url"
        private const val KEY_OBJECT_TEXT = "object_text"

        /**
         * The default returned when KEY_PATHOGEN_ID is absent, so a stored id of -1 is also
         * treated as missing.
         */
        private const val MISSING_PATHOGEN_ID = -1

        /**
         * Rebuilds the detection result from a finished worker's output data. For example, state 1
         * with image_id, crop_key and pathogen_id yields PathogenDetected(imageId,
         * Crop.fromKey(cropKey), pathogenId).
         */
        @JvmStatic
        fun mapOutput(workInfoOutputData: Data): DiagnosisImageDetectionResult {
            // A missing or unknown state reaches the else branch and throws IllegalStateException.
            // A known state with missing required fields throws IllegalArgumentException instead.
            return when (workInfoOutputData.getInt(KEY_STATE, OUTPUT_STATE_UNKNOWN)) {
                OUTPUT_PATHOGEN_DETECTED -> {
                    val imageId = workInfoOutputData.getString(KEY_IMAGE_ID)
                    val cropKey = workInfoOutputData.getString(KEY_CROP_KEY)
                    val pathogenId = workInfoOutputData.getInt(KEY_PATHOGEN_ID, MISSING_PATHOGEN_ID)
                    if (cropKey == null || pathogenId == MISSING_PATHOGEN_ID || imageId == null) {
                        throw IllegalArgumentException("Worker output is containing no pathogen id, crop key or image id for pathogen detected.")
                    }

                    PathogenDetected(imageId, Crop.fromKey(cropKey), pathogenId)
                }
                OUTPUT_CROP_DETECTED -> {
                    val imageId = workInfoOutputData.getString(KEY_IMAGE_ID)
                    val cropKey = workInfoOutputData.getString(KEY_CROP_KEY)
                    if (cropKey == null || imageId == null) {
                        throw IllegalArgumentException("Worker output is containing no crop key or image id for crop detected.")
                    }

                    CropDetected(imageId, Crop.fromKey(cropKey))
                }
                OUTPUT_CROP_GROUP_DETECTED -> {
                    val imageId = workInfoOutputData.getString(KEY_IMAGE_ID)
                    val cropKeysString = workInfoOutputData.getString(KEY_CROP_KEYS)
                    // The converter's result must be non-empty, and the image id must be present,
                    // or the branch throws.
                    val cropKeys = CropListConverter.fromString(cropKeysString)

                    if (imageId == null || cropKeys.isEmpty()) {
                        throw IllegalArgumentException("Worker output is containing no image id or crop key list for crop group detected.")
                    }

                    CropGroupDetected(imageId, cropKeys)
                }
                OUTPUT_QUALITY_ISSUE_DETECTED -> {
                    val causeString = workInfoOutputData.getString(KEY_QUALITY_ISSUE_CAUSE)
                        ?: throw IllegalArgumentException("Worker output is containing no cause for quality issue detected.")

                    // The crop key falls back to Crop.ADDITIONAL.key when absent. The reference
                    // URLs are passed on as they are, possibly null.
                    val cropKey = workInfoOutputData.getString(KEY_CROP_KEY)
                    val firstReferenceImageUrl = workInfoOutputData.getString(KEY_FIRST_REFERENCE_IMAGE_URL)
                    val secondReferenceImageUrl = workInfoOutputData.getString(KEY_SECOND_REFERENCE_IMAGE_URL)
                    // Converts back the issue.key string that doWork wrote under
                    // KEY_QUALITY_ISSUE_CAUSE.
                    val issueCause = QualityIssueDetected.IssueCause.fromKey(causeString)

                    QualityIssueDetected(
                        issueCause,
                        cropKey = cropKey ?: Crop.ADDITIONAL.key,
                        firstReferenceImageUrl = firstReferenceImageUrl,
                        secondReferenceImageUrl = secondReferenceImageUrl
                    )
                }
                OUTPUT_OBJECT_DETECTED -> {
                    val objectFeedbackText = workInfoOutputData.getString(KEY_OBJECT_TEXT)
                        ?: throw IllegalArgumentException("Worker output is containing no object feedback message for object detected.")

                    ObjectDetected(objectFeedbackText)
                }
                else -> throw IllegalStateException(
                    "Worker output does not include a diagnosis state or it is not known: ${
                        workInfoOutputData.getInt(
                            KEY_STATE,
                            OUTPUT_STATE_UNKNOWN
                        )
                    }"
                )
            }
        }

        /**
         * Enqueues one upload and returns its request id, which callers can use to observe
         * WorkInfo and feed its output to mapOutput. No unique work name is used, so two calls for
         * the same image enqueue two independent uploads.
         */
        @JvmStatic
        fun run(app: Application, imageId: String): UUID {
            val inputData = Data.Builder()
            inputData.putString(ARG_IMAGE_ID, imageId)

            val constraints = Constraints.Builder()
            // The work starts only once a network connection is available, and each retry waits
            // for that constraint again.
            constraints.setRequiredNetworkType(NetworkType.CONNECTED)

            val uploadWorkRequest: OneTimeWorkRequest = OneTimeWorkRequest.Builder(ImageUploadWorker::class.java).apply {
                setInputData(inputData.build())
                setConstraints(constraints.build())
                // The tag is the same string as the notification channel id used by both
                // notification methods.
                addTag("diagnosis_upload")
            }.build()

            WorkManager.getInstance(app).enqueue(uploadWorkRequest)
            return uploadWorkRequest.id
        }
    }
}

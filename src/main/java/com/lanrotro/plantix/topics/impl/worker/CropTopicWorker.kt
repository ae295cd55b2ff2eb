/*
 * Turns a pushed crop-topic message into a local notification, running as a Hilt-injected
 * background job. schedule packs the crop key and the raw message fields into WorkManager input
 * data. doWork later checks notification permission and that the crop is a focus crop, then maps
 * that input into a payload and builds the notification content. The content comes straight from
 * the payload when it has a title; otherwise it comes from the advisory event API, with the image
 * taken from the payload, a pathogen default image or the event's own images. A successful result
 * is posted and tracked, and the resulting Resource becomes the worker's Result.
 */
package com.lanrotro.plantix.topics.impl.worker

import dagger.assisted.AssistedInject
import dagger.assisted.Assisted
import androidx.hilt.work.HiltWorker
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.lanrotro.plantix.adaptive_image.AdaptiveSize
import com.lanrotro.plantix.adaptive_image.AdaptiveUrl
import com.lanrotro.plantix.core.LocalizedResourcesProvider
import com.lanrotro.plantix.data.api.ApeAPIService
import com.lanrotro.plantix.data.api.models.ape.CropAdvisoryNotificationEventResponse
import com.lanrotro.plantix.domain.Failure
import com.lanrotro.plantix.domain.FailureType
import com.lanrotro.plantix.domain.Resource
import com.lanrotro.plantix.domain.Success
import com.lanrotro.plantix.domain.crop_advisory.CropAdvisoryEventCategory
import com.lanrotro.plantix.domain.focus_crop.FocusCropRepository
import com.lanrotro.plantix.domain.settings.UserSettingsRepository
import com.lanrotro.plantix.location.LocationStorage
import com.lanrotro.plantix.navigation.TopicsNavigation
import com.lanrotro.plantix.network.ApiException
import com.lanrotro.plantix.network.MappingException
import com.lanrotro.plantix.notification.checkHasNotificationPermission
import com.lanrotro.plantix.topics.impl.notification.CropNotification
import com.lanrotro.plantix.topics.impl.worker.payload.CropTopicPayload
import com.lanrotro.plantix.topics.impl.worker.payload.mapper.CropTopicPayloadMapper
import com.lanrotro.plantix.tracking.AnalyticsService
import com.lanrotro.plantix.worker.mapCoroutineWorkerResource
import com.lanrotro.plantix.worker.scheduleWorkerOneTime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import timber.log.Timber
import java.io.IOException
import java.net.HttpURLConnection
import java.util.concurrent.CancellationException

/**
 * WorkManager's Hilt factory supplies the context and parameters; the other dependencies are
 * injected.
 */
@HiltWorker
class CropTopicWorker @AssistedInject constructor(
    @Assisted private val appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val apeAPIService: ApeAPIService,
    private val focusCropRepository: FocusCropRepository,
    private val userSettingsRepository: UserSettingsRepository,
    private val locationStorage: LocationStorage,
    private val resourcesProvider: LocalizedResourcesProvider,
    private val analyticsService: AnalyticsService,
    private val topicsNavigation: TopicsNavigation,
) : CoroutineWorker(appContext, workerParams) {

    /**
     * Early Result.success() returns end the job for good, with no retry, when there is nothing to
     * show.
     */
    override suspend fun doWork(): Result {
        return try {
            // Without notification permission nothing could be shown, so the job finishes as
            // succeeded.
            if (!applicationContext.checkHasNotificationPermission()) {
                return Result.success()
            }

            val cropKey = inputData.getString(ARG_CROP_KEY)
                ?: throw IllegalArgumentException("Missing crop key.")
            // The user may have dropped this crop since the message was sent, so the mismatch is
            // only logged, not failed.
            if (!focusCropRepository.isFocusCrop(cropKey)) {
                Timber.e(IllegalArgumentException("Received crop topic notification for non user selected focus crop: $cropKey"))
                return Result.success()
            }

            val preselectedAdminArea = locationStorage.adminArea
            val defaultCountry = userSettingsRepository.getCountry()
            val language = userSettingsRepository.getLanguage()

            // The mapper gets the stored admin area, country and language along with the raw
            // input; a null result means the message is not for this user, and the job ends as
            // succeeded.
            val payload = CropTopicPayloadMapper.map(
                locationAdminArea = preselectedAdminArea,
                userLanguageCode = language,
                userCountryCode = defaultCountry,
                payloadData = inputData,
            ) ?: return Result.success()


            val notificationContent = getNotificationContent(payload, cropKey)
            // Only Success posts a notification; RETRY or FATAL failures go straight to
            // mapCoroutineWorkerResource.
            if (notificationContent is Success) {
                sendNotification(notificationContent.data)
            }
            notificationContent.mapCoroutineWorkerResource()
        } catch (e: Throwable) {
            // Anything thrown, such as the missing crop key, is logged and rethrown; cancellation
            // is not logged because it is the normal way a worker is stopped.
            if (e !is CancellationException) Timber.e(e)
            throw e
        }
    }

    private suspend fun getNotificationContent(
        payload: CropTopicPayload,
        cropKey: String
    ): Resource<CropNotification.Content> {
        val eventDetails = payload.eventDetails
        // A payload title is enough to skip the network fetch; the payload image URL is passed on
        // and still takes priority on the fetch path.
        return if (eventDetails?.title != null) {
            // Use pushed payload
            val bitmap = loadBitmapFromUrl(eventDetails.imageUrl)
            analyticsService.onCropTopicFetchBitmapPassed(cropKey)
            return Success(
                CropNotification.Content(
                    payload.eventIdentifier,
                    cropKey,
                    eventDetails.title,
                    bitmap
                )
            )
        } else {
            fetchNotificationContent(
                eventIdentifier = payload.eventIdentifier,
                cropKey = cropKey,
                payloadImageUrl = payload.eventDetails?.imageUrl
            )
        }
    }

    /**
     * Fetches the event in the user's language on the IO dispatcher and maps each outcome to a
     * Resource.
     */
    private suspend fun fetchNotificationContent(
        eventIdentifier: String,
        cropKey: String,
        payloadImageUrl: String?
    ): Resource<CropNotification.Content> {
        val language = userSettingsRepository.getLanguage()
        val validResponseCodes = listOf(HttpURLConnection.HTTP_OK)

        return withContext(Dispatchers.IO) {
            try {
                val apiResponse = apeAPIService.getAdvisoryNotificationEvent(
                    eventIdentifier = eventIdentifier,
                    language = language
                )
                val code = apiResponse.code()
                // Only 200 is accepted; codes 502–511 return FATAL without logging, and any other
                // code, for example 404, is logged as an ApiException.
                if (code !in validResponseCodes) {
                    if (code in 502..511) return@withContext Failure(FailureType.FATAL)
                    Timber.e(ApiException(code))
                    return@withContext Failure(FailureType.FATAL)
                }
                // A null body throws here and lands in the catch-all below as FATAL.
                val response = apiResponse.body()!!
                analyticsService.onCropTopicFetchEventSuccess(cropKey)
                // Example: with no payload image and a preventive-measures event, the pathogen
                // image lookup runs before the event's image list is used.
                val imageUrl = payloadImageUrl ?: getImageUrlFromResponse(response, cropKey)
                val bitmap = imageUrl?.let { loadBitmapFromUrl(it) }
                analyticsService.onCropTopicFetchBitmapPassed(cropKey)
                Success(
                    CropNotification.Content(
                        eventIdentifier = eventIdentifier,
                        cropKey = cropKey,
                        title = response.title,
                        bitmap = bitmap
                    )
                )
            } catch (e: IOException) {
                // Network I/O failure is the only outcome here that becomes RETRY.
                Failure(FailureType.RETRY)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                // Parsing errors, a null body and the IllegalArgumentException from
                // getImageUrlFromResponse all end here as FATAL.
                Timber.e(MappingException(e))
                Failure(FailureType.FATAL)
            }
        }
    }

    private suspend fun getImageUrlFromResponse(
        response: CropAdvisoryNotificationEventResponse,
        cropKey: String
    ): String? {
        // Preventive-measure events are illustrated by their first pathogen; other categories use
        // the first event image, or null if the list is empty.
        return if (CropAdvisoryEventCategory.PreventiveMeasures.key == response.eventCategory) {
            val pathogenId = response.preventPathogens.firstOrNull()
                ?: throw IllegalArgumentException(
                    "Received preventive measure event without pathogen id for crop topic: $cropKey, event id: ${response.id}"
                )
            val imageUrl = fetchPathogenImage(cropKey, pathogenId)
            // When the pathogen lookup gives null, the event's first image name is the fallback.
            imageUrl ?: response.eventImageList.imageNames.firstOrNull()
        } else {
            response.eventImageList.imageNames.firstOrNull()
        }
    }

    /**
     * Returns the pathogen's default image URL, or null on any failure, so the caller can fall
     * back.
     */
    private suspend fun fetchPathogenImage(cropKey: String, pathogenId: Int): String? {
        val language = userSettingsRepository.getLanguage()
        val validResponseCodes = listOf(HttpURLConnection.HTTP_OK)

        val resource: Resource<String> = withContext(Dispatchers.IO) {
            try {
                val apiResponse = apeAPIService.getPathogenDefaultImage(
                    language = language,
                    pathogenId = pathogenId,
                    cropKey = cropKey,
                )
                val code = apiResponse.code()
                if (code !in validResponseCodes) {
                    if (code in 502..511) return@withContext Failure(FailureType.FATAL)
                    Timber.e(ApiException(code))
                    return@withContext Failure(FailureType.FATAL)
                }
                val response = apiResponse.body()!!
                val imageUrl = response.defaultImage
                // A blank URL is treated as a mapping error; the throw is caught below and becomes
                // FATAL.
                if (imageUrl.isNotBlank()) {
                    Success(imageUrl)
                } else {
                    val errorMessage =
                        "Can not map blank default image for crop topic: $cropKey and pathogen id: $pathogenId"
                    throw IllegalArgumentException(errorMessage)
                }
            } catch (e: IOException) {
                Failure(FailureType.RETRY)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Timber.e(MappingException(e))
                Failure(FailureType.FATAL)
            }
        }
        // RETRY collapses to null as well, so a network failure here does not retry the job.
        return if (resource is Success) resource.data else null
    }

    /**
     * Downloads the SD variant synchronously and decodes it; each failure path returns null
     * instead of throwing.
     */
    private fun loadBitmapFromUrl(url: String?): Bitmap? {
        return AdaptiveUrl(url)
            .getUri(AdaptiveSize.SD)
            ?.toString()
            ?.let { imageUrl ->
                val client = OkHttpClient()
                val response = try {
                    FirebasePerfOkHttpClient.execute(
                        client.newCall(
                            Request.Builder()
                                .url(imageUrl)
                                .build()
                        )
                    )
                } catch (e: IOException) {
                    // I/O errors give a null bitmap, so the notification is sent without an image.
                    null
                }

                // use closes the response even when decoding fails; BitmapFactory returns null for
                // data it cannot decode.
                response?.use {
                    it.body?.byteStream()?.let { inputStream ->
                        BitmapFactory.decodeStream(inputStream)
                    }
                }
            }
    }

    /**
     * Posts the notification first, then records the send with the crop key and event identifier.
     */
    private fun sendNotification(content: CropNotification.Content) {
        CropNotification(
            localizedResources = resourcesProvider.localizedResources,
            topicContent = content,
            topicsNavigation = topicsNavigation,
        ).send(appContext)
        analyticsService.onCropTopicSendNotification(content.cropKey, content.eventIdentifier)
    }

    companion object {
        private const val ARG_CROP_KEY = "ARG_CROP_KEY"
        fun schedule(
            appContext: Context,
            cropKey: String,
            data: Map<String, String>,
        ) {
            // putAll runs after putString, so a data entry named ARG_CROP_KEY would replace the
            // crop key.
            val inputData = Data.Builder()
                .putString(ARG_CROP_KEY, cropKey)
                .putAll(data)
                .build()
            scheduleWorkerOneTime(
                appContext = appContext,
                workerClass = CropTopicWorker::class.java,
                inputData = inputData,
            )
        }
    }
}

/*
 * Sends one product request in the background and then sets up a check for when the request times
 * out. The companion's schedule packs a product id, optional contact details and an optional crop
 * and pathogen pair into WorkManager input data under private keys, and doWork reads them back
 * with the same keys, so the two sides must stay in step. doWork stops with success when the
 * product id or the stored location is missing, or when an open request for the product already
 * exists. Otherwise it sends the request with the user id from app settings and hands the returned
 * request to DukaanProductRequestTimeoutWorker. Failures other than cancellation are logged and
 * rethrown.
 */
package com.lanrotro.plantix.data.repositories.worker

import android.content.Context
import android.location.Location
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.dukaan.CropPathogenPair
import com.lanrotro.plantix.domain.dukaan.DukaanRepository
import com.lanrotro.plantix.domain.dukaan.ProductRequestUserContactDetails
import com.lanrotro.plantix.domain.settings.AppSettings
import com.lanrotro.plantix.location.LocationStorage
import com.lanrotro.plantix.worker.mapCoroutineWorkerResource
import com.lanrotro.plantix.worker.scheduleWorkerOneTime
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import timber.log.Timber

@HiltWorker
class DukaanProductRequestWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val appSettings: AppSettings,
    private val dukaanRepository: DukaanRepository,
    private val locationStorage: LocationStorage,
) : CoroutineWorker(appContext, workerParams) {

    /**
     * runCatching also catches cancellation, which is why the failure handler below filters it out
     * before logging.
     */
    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        runCatching {
            val productId = inputData.getString(KEY_PRODUCT_ID) ?: run {
                Timber.e(IllegalArgumentException("Can not send product request without product id."))
                // Success here ends the work for good, since WorkManager does not retry a
                // successful result and a missing id would not appear on a retry.
                return@runCatching Result.success()
            }
            // Skipping when a request is still open keeps a second request for the same product
            // from being sent.
            if (dukaanRepository.hasOpenProductRequest(productId = productId)) {
                return@runCatching Result.success()
            }
            val location: Location = locationStorage.location ?: run {
                Timber.e(
                    IllegalArgumentException(
                        "Can not send product request without location."
                    )
                )
                return@runCatching Result.success()
            }
            val cropKey = inputData.getString(KEY_CROP_KEY)
            val crop = cropKey?.let { Crop.fromKey(key = it) }
            // getInt returns -1 when the key was never written, so -1 serves as the "no pathogen"
            // marker and a stored -1 reads as absent.
            val pathogenId = inputData.getInt(KEY_CROP_PATHOGEN_ID, -1).takeIf { it != -1 }
            val userName: String? = inputData.getString(KEY_USER_NAME)
            val userPhoneNumber: String? = inputData.getString(KEY_USER_PHONE_NUMBER)
            // Contact details are sent only when both values are present; schedule writes the two
            // keys together.
            val userContactDetails = if (userName != null && userPhoneNumber != null) {
                ProductRequestUserContactDetails(
                    userName = userName, userPhoneNumber = userPhoneNumber
                )
            } else null
            // The pair needs a crop resolved from its key and a pathogen id, matching schedule,
            // which writes both keys or neither.
            val cropPathogenPair = if (crop != null && pathogenId != null) {
                CropPathogenPair(
                    crop = crop, pathogenId = pathogenId
                )
            } else null
            // first() suspends until the settings flow emits and then takes that single user id.
            val userId = appSettings.userId.first()
            val productRequestResult = dukaanRepository.requestProduct(
                userId = userId,
                productId = productId,
                longitude = location.longitude,
                latitude = location.latitude,
                userContactDetails = userContactDetails,
                cropPathogenPair = cropPathogenPair
            )

            productRequestResult.mapCoroutineWorkerResource { productRequest ->
                // If the product request succeeded, we schedule a check for the timeout
                val timeoutDuration =
                    productRequest.nextRequestPossibleAt - System.currentTimeMillis()

                DukaanProductRequestTimeoutWorker.schedule(
                    context = applicationContext,
                    productId = productRequest.productId,
                    delay = timeoutDuration
                )
            }
        }.onFailure { error ->
            if (error !is CancellationException) {
                // getOrThrow then rethrows the error, so the work fails and a cancellation still
                // reaches WorkManager.
                Timber.e(error)
            }
        }.getOrThrow()
    }

    companion object {

        fun schedule(
            context: Context,
            productId: String,
            cropPathogenPair: CropPathogenPair?,
            userContactDetails: ProductRequestUserContactDetails?
        ) {
            // Optional values are written only when present, so doWork reads missing keys as null
            // or -1.
            val dataBuilder = Data.Builder()
                .putString(KEY_PRODUCT_ID, productId)

            userContactDetails?.let {
                dataBuilder.putString(KEY_USER_NAME, it.userName)
                dataBuilder.putString(KEY_USER_PHONE_NUMBER, it.userPhoneNumber)
            }

            cropPathogenPair?.let {
                dataBuilder.putString(KEY_CROP_KEY, it.crop.key)
                dataBuilder.putInt(KEY_CROP_PATHOGEN_ID, it.pathogenId)
            }

            scheduleWorkerOneTime(
                context, DukaanProductRequestWorker::class.java, dataBuilder.build()
            )
        }

        /**
         * These keys are shared by schedule and doWork, and renaming one breaks the link between
         * them.
         */
        private const val KEY_PRODUCT_ID = "product_id"
        private const val KEY_CROP_KEY = "crop_key"
        private const val KEY_CROP_PATHOGEN_ID = "pathogen_id"
        private const val KEY_USER_NAME = "user_name"
        private const val KEY_USER_PHONE_NUMBER = "user_phone_number"
    }

}

/*
 * Runs once per product after a set delay to handle a product request that got no answer in time.
 * If the request is still stored and notifications are allowed, it deletes the request. Unless the
 * new-text A/B variant is active, it then loads the product and shows a timeout notification in
 * place of the original request notification, with a thumbnail downloaded synchronously. schedule
 * passes the product id as input data under a work name built from that id. TAG lets the
 * cancel-all worker remove these runs in bulk.
 */
package com.lanrotro.plantix.partner_dukaan.product_request.worker

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import com.lanrotro.plantix.ab_test.impl.DukaanProductRequestTextAbTest
import com.lanrotro.plantix.adaptive_image.AdaptiveSize
import com.lanrotro.plantix.adaptive_image.AdaptiveUrl
import com.lanrotro.plantix.core.LocalizedResourcesProvider
import com.lanrotro.plantix.domain.dukaan.DukaanProduct
import com.lanrotro.plantix.domain.dukaan.DukaanProductRequest
import com.lanrotro.plantix.domain.dukaan.usecase.DeleteProductRequestUseCase
import com.lanrotro.plantix.domain.dukaan.usecase.GetProductRequestUseCase
import com.lanrotro.plantix.domain.dukaan.usecase.GetProductUseCase
import com.lanrotro.plantix.navigation.DukaanNavigation
import com.lanrotro.plantix.notification.checkHasNotificationPermission
import com.lanrotro.plantix.partner_dukaan.product_request.notification.DukaanProductRequestNotification
import com.lanrotro.plantix.partner_dukaan.product_request.notification.DukaanProductRequestTimeoutNotification
import com.lanrotro.plantix.worker.mapCoroutineWorkerResource
import com.lanrotro.plantix.worker.scheduleUniqueWorkerOneTime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import timber.log.Timber
import java.io.IOException
import java.util.concurrent.CancellationException

internal class DukaanProductRequestTimeoutWorker(
    appContext: Context,
    workerParams: WorkerParameters,
    private val getProductUseCase: GetProductUseCase,
    private val getProductRequestUseCase: GetProductRequestUseCase,
    private val dukaanNavigation: DukaanNavigation,
    private val resourcesProvider: LocalizedResourcesProvider,
    private val productTextAbTest: DukaanProductRequestTextAbTest,
    private val deleteProductRequest: DeleteProductRequestUseCase,
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        try {
            // A missing id cannot be handled, so it is logged and the run still ends as success
            // rather than failure.
            val productId = inputData.getString(INPUT_PARAM_PRODUCT_ID) ?: run {
                Timber.e(IllegalArgumentException("Can not send product request timeout notification without product id."))
                return@withContext Result.success()
            }
            val productRequest = getProductRequestUseCase(productId)
            // If the request is already gone (for example, removed by a cancel-all run) or
            // notification permission is missing, nothing happens. In the permission case the
            // request stays stored.
            if(productRequest == null || !applicationContext.checkHasNotificationPermission()) {
                return@withContext Result.success()
            }
            // The request is deleted before the A/B check, so it is removed in both text variants.
            deleteProductRequest(productRequest.productId)
            if (productTextAbTest.showNewText()) {
                // The new text variant sends no timeout notification.
                return@withContext Result.success()
            }
            val product = getProductUseCase(productId)
            // The worker's result comes from mapping the product lookup, and the notification is
            // sent only with the product value it yields.
            product.mapCoroutineWorkerResource {
                sendNotification(product = it, productRequest = productRequest)
            }
        } catch (throwable: Throwable){
            if(throwable !is CancellationException) {
                Timber.e(throwable)
            }
            throw throwable
        }
    }

    private fun sendNotification(product: DukaanProduct, productRequest: DukaanProductRequest) {
        // The pending request notification for the same product id is dismissed first, so only the
        // timeout notification remains.
        DukaanProductRequestNotification.cancel(applicationContext, product.id)
        // The image may be null: no thumbnail URL, no SD variant, a failed download, or
        // undecodable bytes all lead to a notification without a picture.
        val productImage = getNotificationBitmap(product)
        DukaanProductRequestTimeoutNotification(
            resources = resourcesProvider.localizedResources,
            product = product,
            cropPathogenPair = productRequest.cropPathogenPair,
            contactDetails = productRequest.contactDetails,
            productImage = productImage,
            dukaanNavigation = dukaanNavigation,
        ).send(applicationContext)
    }

    private fun getNotificationBitmap(product: DukaanProduct): Bitmap? {
        return product.imageThumbnailUrl?.let {
             loadNotificationImage(it)
        }
    }

    private fun loadNotificationImage(imageThumbnailUrl: String): Bitmap? {
        val productImageSize = AdaptiveSize.SD
        // getUri can return null for the SD size, and that path also yields no bitmap.
        val productImageUrl = AdaptiveUrl(imageThumbnailUrl).getUri(productImageSize)?.toString()
        return productImageUrl?.let { loadBitmapFromUri(it) }
    }

    private fun loadBitmapFromUri(url: String): Bitmap? {
        // A blocking execute is used here; this works because doWork runs the whole chain on
        // Dispatchers.IO.
        val client = OkHttpClient()

        val request = Request.Builder()
            .url(url)
            .build()

        // use closes the response in every case. A missing body gives null, and BitmapFactory
        // returns null for data it cannot decode.
        return try {
            client.newCall(request).execute().use { response ->
                response.body?.byteStream()
                    ?.let { inputStream ->
                        BitmapFactory.decodeStream(inputStream)
                    }
            }
        } catch (ex: IOException) {
            // Only IOException is turned into a missing image; any other exception reaches doWork,
            // which logs and rethrows it.
            null
        }
    }

    companion object {
        /**
         * The cancel-all worker passes this tag to cancelAllWorkByTag.
         */
        internal const val TAG = "product_request_timeout_worker"
        private const val INPUT_PARAM_PRODUCT_ID = "product_id"

        fun schedule(context: Context, productId: String, delayInMillis: Long) {
            val inputData = Data.Builder()
                .putString(INPUT_PARAM_PRODUCT_ID, productId)
                .build()
            scheduleUniqueWorkerOneTime(
                context,
                DukaanProductRequestTimeoutWorker::class.java,
                inputData,
                uniqueWorkName = getUniqueWorkerName(productId),
                initialDelayMillis = delayInMillis
            )
        }

        /**
         * For product id "42" this gives "product_request_timeout__42", so each product has its
         * own work name.
         */
        fun getUniqueWorkerName(productId: String): String {
            return "product_request_timeout__${productId}"
        }
    }
}

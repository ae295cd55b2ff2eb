/*
 * Builds, posts and cancels the two product-request notifications for a product id. Both send
 * paths check notification permission first and return quietly without it. They then load the
 * product through GetProductUseCase and continue only on Success. The timeout path also needs a
 * stored product request, whose crop-pathogen pair and contact details go into its buttons. The
 * product image goes from thumbnail URL to an SD AdaptiveUrl URI to a blocking HTTP download
 * decoded into a Bitmap; if any step yields null, the notification is sent without a picture.
 */
package com.lanrotro.plantix.partner_dukaan.product_request.notification

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.lanrotro.plantix.ab_test.impl.DukaanProductDetailsTextAbTest
import com.lanrotro.plantix.adaptive_image.AdaptiveSize
import com.lanrotro.plantix.adaptive_image.AdaptiveUrl
import com.lanrotro.plantix.core.LocalizedResourcesProvider
import com.lanrotro.plantix.core.dukaan.DukaanProductRequestNotificationHandler
import com.lanrotro.plantix.domain.Success
import com.lanrotro.plantix.domain.dukaan.DukaanProduct
import com.lanrotro.plantix.domain.dukaan.usecase.GetProductRequestUseCase
import com.lanrotro.plantix.domain.dukaan.usecase.GetProductUseCase
import com.lanrotro.plantix.navigation.DukaanNavigation
import com.lanrotro.plantix.notification.checkHasNotificationPermission
import com.lanrotro.plantix.tracking.AnalyticsService
import java.io.IOException
import javax.inject.Inject
import okhttp3.OkHttpClient
import okhttp3.Request

internal class DukaanProductRequestNotificationHandlerImpl @Inject constructor(
    private val application: Application,
    private val resourcesProvider: LocalizedResourcesProvider,
    private val getProductUseCase: GetProductUseCase,
    private val getProductRequestUseCase: GetProductRequestUseCase,
    private val dukaanNavigation: DukaanNavigation,
    private val dukaanProductDetailsTextAbTest: DukaanProductDetailsTextAbTest,
    private val analyticsService: AnalyticsService
) : DukaanProductRequestNotificationHandler {

    /**
     * Nothing is posted when permission is missing, when no request is stored for the id, or when
     * the product lookup is not a Success, and none of these cases is reported to the caller.
     */
    override suspend fun sendTimeoutNotification(productId: String) {
        val hasNotificationPermission = application.checkHasNotificationPermission()
        if (!hasNotificationPermission) return
        // The request and the product are both looked up by the product id.
        val request = getProductRequestUseCase.invoke(productId)
        // A null request ends the call before the product is fetched or any image is downloaded.
        if (request != null) {
            val product = getProductUseCase.invoke(productId)
            if (product is Success) {
                // The image is loaded before the notification is built; a null bitmap is allowed
                // and only leaves out the big-picture style.
                val productBitmap = product.data.getNotificationBitmap()
                val notification = DukaanProductRequestTimeoutNotification(
                    resources = resourcesProvider.localizedResources,
                    product = product.data,
                    cropPathogenPair = request.cropPathogenPair,
                    contactDetails = request.contactDetails,
                    productImage = productBitmap,
                    dukaanNavigation = dukaanNavigation,
                )
                notification.send(application)
            }
        }
    }

    /**
     * Unlike the timeout path, this needs no stored request; the title wording follows the A/B
     * test's uiVariant as read at this moment.
     */
    override suspend fun sendResponseNotification(productId: String) {
        val hasNotificationPermission = application.checkHasNotificationPermission()
        if (!hasNotificationPermission) return
        val product = getProductUseCase.invoke(productId)
        if (product is Success) {
            val productBitmap = product.data.getNotificationBitmap()
            val notification = DukaanProductRequestResponseNotification(
                resources = resourcesProvider.localizedResources,
                product = product.data,
                productImage = productBitmap,
                dukaanNavigation = dukaanNavigation,
                uiVariant = dukaanProductDetailsTextAbTest.uiVariant
            )
            notification.send(application)
            // The analytics event fires only after send returns, so a product lookup that is not a
            // Success logs nothing.
            analyticsService.onProductRequestSendNotification(product.data.id)
        }
    }

    private fun DukaanProduct.getNotificationBitmap(): Bitmap? {
        // A null thumbnail URL returns null at once, with no download.
        val imageUrl = imageThumbnailUrl ?: return null
        return loadNotificationImage(imageUrl)
    }

    private fun loadNotificationImage(imageUrl: String): Bitmap? {
        // If AdaptiveUrl gives no SD URI, no request is made and the result is null.
        val uri = AdaptiveUrl(imageUrl).getUri(AdaptiveSize.SD)?.toString()
        return uri?.let {
            loadBitmapFromUri(it)
        }
    }

    /** Downloads the image, returns null if the request fails. */
    private fun loadBitmapFromUri(uri: String): Bitmap? {
        val client = OkHttpClient()
        val request = Request.Builder().url(uri).build()
        // execute() blocks the calling thread until the response arrives; only IOException is
        // mapped to null here.
        val response = try {
            client.newCall(request).execute()
        } catch (ignore: IOException) {
            null
        }
        // use closes the response after decoding. The HTTP status is not checked, and a missing
        // body or bytes that decodeStream cannot read both give null.
        return response?.use { res -> res.body?.byteStream()?.let { BitmapFactory.decodeStream(it) } }
    }

    override fun cancelTimeoutNotification(productId: String) {
        // Delegates to the companion cancel, which uses the same tag and id as send; cancelling a
        // notification that is not showing has no effect.
        DukaanProductRequestTimeoutNotification.cancel(context = application, productId = productId)
    }

    override fun cancelResponseNotification(productId: String) {
        DukaanProductRequestResponseNotification.cancel(context = application, productId = productId)
    }
}

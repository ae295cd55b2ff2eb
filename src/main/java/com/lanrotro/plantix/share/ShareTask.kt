/*
 * Runs a share in the activity's lifecycle coroutine scope. It builds a dynamic link, lets
 * subclasses turn it into ShareContent, and hands that to ShareIntentHelper. onShareInProgress is
 * called first, and the outcome is then reported through onShareApplicationStarted,
 * onNoApplicationFound or onLinkCreationFailed, unless the coroutine is cancelled.
 */
package com.lanrotro.plantix.share

import android.content.ActivityNotFoundException
import android.content.Context

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import com.lanrotro.plantix.dynamic_links.DynamicLinkBuilder
import com.lanrotro.plantix.dynamic_links.SocialMediaPreview

import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

import timber.log.Timber

abstract class ShareTask(
    private val deepLink: String,
    val campaign: String,
    private val socialMediaPreview: SocialMediaPreview,
    private val minAppVersion: Int,
    private val analyticsParams: AnalyticsParams,
) {
    fun share(
        activity: AppCompatActivity,
        isSouthAsianUser: Boolean,
        preferredShareApp: ShareApp? = null,
        shareListener: ShareListener,
    ) {
        shareListener.onShareInProgress()
        // The coroutine is cancelled when the activity is destroyed, so a share still in progress
        // is dropped without any listener call.
        activity.lifecycleScope.launch {
            try {
                val dynamicLink = generateDynamicLink(activity)
                val shareContent = createShareContent(activity, dynamicLink)
                // method is the preferred app key, whatsApp or chooser, and is passed on to the
                // listener.
                val method: String = ShareIntentHelper.startShareApplication(
                    context = activity,
                    shareAppToTry = preferredShareApp,
                    shareContent = shareContent,
                    isSouthAsianUser = isSouthAsianUser
                )
                shareListener.onShareApplicationStarted(
                    contentId = analyticsParams.itemId,
                    contentType = analyticsParams.contentType,
                    method = method,
                    sharingCampaignId = campaign
                )
            } catch (e: ActivityNotFoundException) {
                Timber.e(e)
                shareListener.onNoApplicationFound()
            } catch (e: CancellationException) {
                // Rethrown so that cancellation is not reported as a link failure by the generic
                // catch below.
                throw e
            } catch (e: Exception) {
                Timber.e(e)
                // Any other exception lands here, including ones from content creation or from the
                // listener callback.
                shareListener.onLinkCreationFailed()
            }
        }
    }

    private suspend fun generateDynamicLink(context: Context): String {
        return DynamicLinkBuilder(
            appContext = context.applicationContext,
            deepLink = deepLink,
            socialMediaPreview = socialMediaPreview,
            campaign = campaign,
            minAppVersion = minAppVersion
        ).let { dynamicLinkBuilder ->
            // Falls back to an offline built link when the online creation times out.
            withTimeoutOrNull(timeMillis = LINK_CREATION_TIMEOUT) {
                // On timeout this call is cancelled and yields null instead of throwing, and that
                // null selects the offline builder.
                dynamicLinkBuilder.buildDynamicLink()
            } ?: dynamicLinkBuilder.buildDynamicLinkOffline()
        }
    }

    /**
     * Hook for subclasses to add more content; the default carries only the link.
     */
    protected open suspend fun createShareContent(
        context: Context,
        dynamicLink: String,
    ): ShareContent {
        return ShareContent(dynamicLink)
    }

    companion object {
        /**
         * 5 seconds, converted to 5000 ms for withTimeoutOrNull.
         */
        val LINK_CREATION_TIMEOUT = TimeUnit.SECONDS.toMillis(5)
    }
}

/*
 * Builds AppsFlyer invite links that carry a deep link, a campaign, a minimum app version and,
 * when a title and description are given, social media preview tags. Both build methods share one
 * lazily configured generator, so the campaign check and all parameters are applied on its first
 * use only. A blank campaign makes that first use throw IllegalArgumentException.
 */
package com.lanrotro.plantix.dynamic_links

import android.content.Context
import com.appsflyer.share.LinkGenerator
import com.appsflyer.share.ShareInviteHelper
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import timber.log.Timber

class DynamicLinkBuilder(
    private val appContext: Context,
    private val deepLink: String,
    private val socialMediaPreview: SocialMediaPreview,
    private val campaign: String,
    private val minAppVersion: Int,
) {

    /**
     * AppsFlyer invite link generator, configured on first use.
     */
    private val generator by lazy {
        val linkGenerator = ShareInviteHelper.generateInviteUrl(appContext)

        linkGenerator.setCampaign(getCampaign())
        linkGenerator.addParameter("deep_link_value", deepLink)
        linkGenerator.addSocialMediaPreview()
        linkGenerator.addParameter("MIN_APP_VERSION", minAppVersion.toString())

        linkGenerator
    }

    @Throws(IllegalArgumentException::class)
    suspend fun buildDynamicLink(): String = suspendCoroutine { continuation ->
        generator.generateLink(appContext, object : LinkGenerator.ResponseListener {
            override fun onResponse(url: String) {
                continuation.resume(url)
            }

            override fun onResponseError(error: String) {
                continuation.resumeWithException(IllegalStateException(error))
            }
        })
    }

    /**
     * Generates the link locally, without a network request.
     */
    fun buildDynamicLinkOffline(): String = generator.generateLink()

    private fun getCampaign(): String {
        if (campaign.isBlank()) {
            throw IllegalArgumentException("Can not create dynamic link with empty campaign!")
        }
        // Campaign names are cut to 100 characters. For example, a 120-character campaign keeps
        // its first 100.
        return campaign.trimText(100)
    }

    /**
     * Preview tags are added only when both the title and the description are non-blank. Otherwise
     * one error is logged and no tag is added, not even the image.
     */
    private fun LinkGenerator.addSocialMediaPreview() {
        if (socialMediaPreview.title.isBlank()) {
            Timber.e(IllegalArgumentException("No title for social media preview supplied. Campaign: $campaign"))
            return
        }
        if (socialMediaPreview.description.isBlank()) {
            Timber.e(IllegalArgumentException("No description for social media preview supplied. Campaign: $campaign"))
            return
        }
        val title = socialMediaPreview.title.trimText(40)
        val description = socialMediaPreview.description.trimText(300)
        addParameter("af_og_title", title)
        addParameter("af_og_description", description)
        addParameter("af_og_image", getSocialMediaPreviewImageUrl())
    }

    /**
     * A null or blank image url falls back to the default logo url.
     */
    private fun getSocialMediaPreviewImageUrl(): String {
        return socialMediaPreview.imageUrl?.takeIf { it.isNotBlank() } ?: DEFAULT_SOCIAL_MEDIA_PREVIEW_IMAGE_URL
    }

    /**
     * Cuts by UTF-16 char count. For example, a 45-character title becomes its first 40 chars, and
     * text at or under the limit is returned unchanged.
     */
    private fun String.trimText(maxLength: Int) = if (length <= maxLength) this else substring(0, maxLength)

    private companion object {
        const val DEFAULT_SOCIAL_MEDIA_PREVIEW_IMAGE_URL = "https://app.example/en/assets/images/logos/app-logo.png"
    }
}

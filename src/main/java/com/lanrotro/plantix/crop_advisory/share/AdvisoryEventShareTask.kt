/*
 * Builds the share payload for one crop advisory event. The constructor composes a deep link from
 * the language, crop key and event identifier. It also builds a social media preview from the
 * event's title and description plus an optional image. It picks a minimum app version from the
 * build flavor and sets analytics params whose item id prefixes the event identifier. The two
 * factories differ only in the content type string they pass, which records whether the share
 * started from event details or from notification event details.
 */
package com.lanrotro.plantix.crop_advisory.share

import com.lanrotro.plantix.core.BuildInformation
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.crop_advisory.CropAdvisoryEvent
import com.lanrotro.plantix.dynamic_links.SocialMediaPreview
import com.lanrotro.plantix.share.AnalyticsParams
import com.lanrotro.plantix.share.LinkUriBuilder
import com.lanrotro.plantix.share.ShareTask

/**
 * For example, language "en", crop key "rice" and event id "42" add the path segments en,
 * advisory, event, rice, 42 in that order. The same event id gives the analytics item id
 * event_id_42.
 */
class AdvisoryEventShareTask(
    language: String,
    crop: Crop,
    event: CropAdvisoryEvent,
    imageUrl: String?,
    contentType: String,
    buildInformation: BuildInformation
) : ShareTask(
    deepLink = LinkUriBuilder()
        .addPath(language)
        .addPath("advisory")
        .addPath("event")
        .addPath(crop.key)
        .addPath(event.identifier)
        .build()
        .toString(),
    campaign = "share-advisory-event",
    socialMediaPreview = SocialMediaPreview(event.title, event.description, imageUrl),
    minAppVersion = getMinAppVersion(buildInformation.flavor),
    analyticsParams = AnalyticsParams(
        itemId = "event_id_" + event.identifier,
        contentType = contentType
    )
) {
    companion object {
        @JvmStatic
        fun createForEventDetails(
            language: String,
            crop: Crop,
            event: CropAdvisoryEvent,
            imageUrl: String?,
            buildInformation: BuildInformation
        ): AdvisoryEventShareTask {
            return AdvisoryEventShareTask(
                language, crop, event, imageUrl, "advisory_event_detail", buildInformation
            )
        }

        @JvmStatic
        fun createForEventNotificationsDetails(
            language: String,
            crop: Crop,
            event: CropAdvisoryEvent,
            imageUrl: String?,
            buildInformation: BuildInformation
        ): AdvisoryEventShareTask {
            return AdvisoryEventShareTask(
                language,
                crop,
                event,
                imageUrl,
                "advisory_event_notification_detail",
                buildInformation
            )
        }

        /**
         * This runs inside the superclass constructor arguments, so it lives in the companion and
         * cannot use instance state. The when covers all three flavors, so adding a flavor does
         * not compile until it gets a value here.
         */
        fun getMinAppVersion(flavor: BuildInformation.Flavor) = when (flavor) {
            BuildInformation.Flavor.PRODUCTION -> 225
            BuildInformation.Flavor.PREVIEW -> 293
            BuildInformation.Flavor.ALPHA -> 648
        }
    }
}

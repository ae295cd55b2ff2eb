/*
 * Builds an OpenAdvisoryEvent from a link, taking path segment 3, upper-cased, as cropKey and path
 * segment 4 as eventId.
 */
package com.lanrotro.plantix.deeplink.mapper

import android.net.Uri
import com.lanrotro.plantix.deeplink.OpenAdvisoryEvent
import com.lanrotro.plantix.deeplink.UriExtensions.getPathSegmentAt

internal object OpenAdvisoryEventMapper {

    fun map(link: String): OpenAdvisoryEvent {
        val uri = Uri.parse(link)
        // Upper-casing runs only when the segment exists, so a missing segment stays null for the
        // check below.
        val notificationId = uri.getPathSegmentAt(3)?.uppercase()
        val requestId = uri.getPathSegmentAt(4)

        // Both segments are required, so no partial event is ever returned.
        if(notificationId == null || requestId == null) {
            throw DeeplinkMappingException(OpenAdvisoryEvent::class, link)
        }

        return OpenAdvisoryEvent(
            cropKey = notificationId,
            eventId = requestId
        )
    }
}

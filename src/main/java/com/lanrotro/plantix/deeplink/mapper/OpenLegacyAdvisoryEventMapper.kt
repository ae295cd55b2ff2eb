/*
 * Maps an older advisory link, where path segment 3 is the event id and there is no crop key, to
 * OpenAdvisoryEvent with cropKey null.
 */
package com.lanrotro.plantix.deeplink.mapper

import android.net.Uri
import com.lanrotro.plantix.deeplink.OpenAdvisoryEvent
import com.lanrotro.plantix.deeplink.UriExtensions.getPathSegmentAt

internal object OpenLegacyAdvisoryEventMapper {

    fun map(link: String): OpenAdvisoryEvent {
        val uri = Uri.parse(link)
        val requestId = uri.getPathSegmentAt(3)

        // A missing id throws.
        if(requestId == null) {
            throw DeeplinkMappingException(OpenAdvisoryEvent::class, link)
        }

        return OpenAdvisoryEvent(
            cropKey = null,
            eventId = requestId
        )
    }
}

/*
 * Maps a legacy pathogen link to OpenPathogenDetails: the third path segment must be an integer
 * pathogen id, and the anchor decides whether preventive measures are shown.
 */
package com.lanrotro.plantix.deeplink.mapper

import android.net.Uri
import com.lanrotro.plantix.deeplink.OpenPathogenDetails
import com.lanrotro.plantix.deeplink.UriExtensions.getAnchor
import com.lanrotro.plantix.deeplink.UriExtensions.getPathSegmentAt

internal object OpenLegacyPlantDiseasePathogenDetailsMapper {
    fun map(link: String): OpenPathogenDetails {
        val uri = Uri.parse(link)
        // Index 2 is the third segment; a missing or non-numeric segment, e.g. "abc", throws
        // below.
        val pathogenId = uri.getPathSegmentAt(2)?.toIntOrNull()

        if (pathogenId == null) {
            throw DeeplinkMappingException(OpenPathogenDetails::class, link)
        }
        // A missing anchor also gives showWhyText true; only an exact "treat_now" anchor gives
        // false.
        val anchor = uri.getAnchor()
        return OpenPathogenDetails(
            pathogenId = pathogenId,
            showPreventiveMeasures = anchor != "treat_now"
        )
    }
}

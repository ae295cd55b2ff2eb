/*
 * Reads the peat_id parameter of an older link as an integer pathogen id for OpenPathogenDetails.
 */
package com.lanrotro.plantix.deeplink.mapper

import android.net.Uri
import com.lanrotro.plantix.deeplink.OpenPathogenDetails
import com.lanrotro.plantix.deeplink.UriExtensions.getParam

internal object OpenLegacyPathogenDetailsMapper {
    fun map(link: String): OpenPathogenDetails {
        val uri = Uri.parse(link)

        // A missing or non-numeric value, for example "x12", becomes null and throws.
        val pathogenId = uri.getParam("peat_id")?.toIntOrNull()
        if (pathogenId == null) {
            throw DeeplinkMappingException(OpenPathogenDetails::class, link)
        }

        return OpenPathogenDetails(
            pathogenId = pathogenId
        )
    }
}

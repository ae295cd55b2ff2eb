/*
 * Maps a pathogen link to OpenPathogenDetails, using path segment 3 as an integer id; unlike the
 * other mappers, it never throws DeeplinkMappingException.
 */
package com.lanrotro.plantix.deeplink.mapper

import android.net.Uri
import com.lanrotro.plantix.deeplink.Deeplink
import com.lanrotro.plantix.deeplink.MiscellaneousDeeplink
import com.lanrotro.plantix.deeplink.OpenLibrary
import com.lanrotro.plantix.deeplink.OpenPathogenDetails
import com.lanrotro.plantix.deeplink.UriExtensions.getPathSegmentAt

internal object OpenPathogenDetailsMapper {
    fun map(link: String): Deeplink {
        val uri = Uri.parse(link)

        val pathogenId = uri.getPathSegmentAt(3)?.toIntOrNull()

        // A missing or non-numeric id, such as "rice-blast", falls back to opening the library on
        // the HOME tab.
        return if (pathogenId == null) {
            OpenLibrary(tab = MiscellaneousDeeplink.HomeTab.HOME)
        } else {
            OpenPathogenDetails(pathogenId = pathogenId)
        }
    }
}

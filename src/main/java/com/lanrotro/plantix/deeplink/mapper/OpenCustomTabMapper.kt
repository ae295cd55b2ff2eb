/*
 * Turns a link into an OpenCustomTab whose url is whatever subPathAfterSegment returns after the
 * web_link segment.
 */
package com.lanrotro.plantix.deeplink.mapper

import android.net.Uri
import com.lanrotro.plantix.deeplink.OpenCustomTab
import com.lanrotro.plantix.deeplink.UriExtensions.subPathAfterSegment

internal object OpenCustomTabMapper {
    fun map(link: String): OpenCustomTab {
        val uri = Uri.parse(link)
        // A null result, for example when there is no web_link segment, throws.
        val url = uri.subPathAfterSegment("web_link")
            ?: throw DeeplinkMappingException(OpenCustomTab::class, link)

        return OpenCustomTab(
            url = url
        )
    }
}

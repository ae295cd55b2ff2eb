/*
 * Maps a short product link, which carries only a product id at path segment 2, to
 * OpenDukaanProduct.
 */
package com.lanrotro.plantix.deeplink.mapper

import android.net.Uri
import com.lanrotro.plantix.deeplink.OpenDukaanProduct
import com.lanrotro.plantix.deeplink.UriExtensions.getPathSegmentAt

internal object OpenDukaanProductShortLinkMapper {
    fun map(link: String): OpenDukaanProduct {
        val uri = Uri.parse(link)

        val productId = uri.getPathSegmentAt(2)
            ?: throw DeeplinkMappingException(OpenDukaanProduct::class, link)

        // categoryKey is null because this link form has no category segment.
        return OpenDukaanProduct(
            categoryKey = null,
            productId = productId
        )
    }
}

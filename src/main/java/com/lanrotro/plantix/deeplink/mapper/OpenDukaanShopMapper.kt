/*
 * Reads path segment 2 as an integer shop id for OpenDukaanShop.
 */
package com.lanrotro.plantix.deeplink.mapper

import android.net.Uri
import com.lanrotro.plantix.deeplink.OpenDukaanShop
import com.lanrotro.plantix.deeplink.UriExtensions.getPathSegmentAt

internal object OpenDukaanShopMapper {
    fun map(link: String): OpenDukaanShop {
        val uri = Uri.parse(link)

        // toIntOrNull turns a missing segment, a non-numeric one such as "abc", or one beyond Int
        // range into the same null, which throws.
        val shopId = uri.getPathSegmentAt(2)?.toIntOrNull()

        if (shopId == null) {
            throw DeeplinkMappingException(OpenDukaanShop::class, link)
        }

        return OpenDukaanShop(shopId = shopId)
    }
}

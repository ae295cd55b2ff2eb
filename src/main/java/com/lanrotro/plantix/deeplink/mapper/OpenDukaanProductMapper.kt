/*
 * Builds OpenDukaanProduct from a link whose path holds a category name at segment 2 and a product
 * id at segment 3.
 */
package com.lanrotro.plantix.deeplink.mapper

import android.net.Uri
import com.lanrotro.plantix.deeplink.OpenDukaanProduct
import com.lanrotro.plantix.deeplink.UriExtensions.getPathSegmentAt

internal object OpenDukaanProductMapper {
    fun map(link: String): OpenDukaanProduct {
        val uri = Uri.parse(link)

        val category = uri.getPathSegmentAt(2)
        val productId = uri.getPathSegmentAt(3)

        if (category == null || productId == null) {
            throw DeeplinkMappingException(OpenDukaanProduct::class, link)
        }

        // Only the raw segments are checked, so an unknown category such as "tools" gives a null
        // categoryKey instead of throwing.
        return OpenDukaanProduct(
            categoryKey = WebCategoryKeyMapper.map(category),
            productId = productId
        )
    }

}

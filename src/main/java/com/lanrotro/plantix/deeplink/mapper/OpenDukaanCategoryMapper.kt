/*
 * Maps a shop category link to OpenDukaanCategory by passing path segment 2 through
 * WebCategoryKeyMapper to get an internal key.
 */
package com.lanrotro.plantix.deeplink.mapper

import android.net.Uri
import com.lanrotro.plantix.deeplink.OpenDukaanCategory
import com.lanrotro.plantix.deeplink.UriExtensions.getPathSegmentAt

internal object OpenDukaanCategoryMapper {
    fun map(link: String): OpenDukaanCategory {
        val uri = Uri.parse(link)

        val category = uri
            .getPathSegmentAt(2)
            ?.let { WebCategoryKeyMapper.map(it) }

        // Null covers both a missing segment and a name WebCategoryKeyMapper does not know, for
        // example "tools".
        if (category == null) {
            throw DeeplinkMappingException(OpenDukaanCategory::class, link)
        }

        return OpenDukaanCategory(
            categoryKey = category
        )
    }
}

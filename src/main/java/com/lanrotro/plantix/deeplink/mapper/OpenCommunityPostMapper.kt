/*
 * Takes path segment 3 of a link as the key of the community post to open, and throws
 * DeeplinkMappingException when it is absent.
 */
package com.lanrotro.plantix.deeplink.mapper

import android.net.Uri
import com.lanrotro.plantix.deeplink.OpenCommunityPost
import com.lanrotro.plantix.deeplink.UriExtensions.getPathSegmentAt

internal object OpenCommunityPostMapper {
    fun map(link: String): OpenCommunityPost {
        val uri = Uri.parse(link)
        val postId = uri.getPathSegmentAt(3)
            ?: throw DeeplinkMappingException(OpenCommunityPost::class, link)

        return OpenCommunityPost(
            postKey = postId
        )
    }
}

/*
 * Maps an older community link that carries the post id as the post_id parameter read by getParam,
 * and throws DeeplinkMappingException when that parameter is not found.
 */
package com.lanrotro.plantix.deeplink.mapper

import android.net.Uri
import com.lanrotro.plantix.deeplink.OpenCommunityPost
import com.lanrotro.plantix.deeplink.UriExtensions.getParam

internal object OpenLegacyCommunityPostMapper {
    fun map(link: String): OpenCommunityPost {
        val uri = Uri.parse(link)
        val postId = uri.getParam("post_id")
            ?: throw DeeplinkMappingException(OpenCommunityPost::class, link)

        return OpenCommunityPost(
            postKey = postId
        )
    }
}

package com.lanrotro.plantix.community.model

import com.lanrotro.plantix.domain.community.Post
import com.lanrotro.plantix.domain.crop.Crop

/**
 * What the creator line of a post row tells about the post besides its creator: when it was
 * written and the first crop among its tags.
 */
data class PostTagData(
    val createdAt: Long,
    val crop: Crop?,
) {
    companion object {
        /** Tags that name no crop give no crop, so the line shows the date alone. */
        fun of(post: Post): PostTagData {
            val crop = try {
                Crop.fromKeys(post.tags).firstOrNull()
            } catch (exception: IllegalArgumentException) {
                null
            }
            return PostTagData(post.createdAt, crop)
        }
    }
}

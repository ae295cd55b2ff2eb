/*
 * Community post row; its identity comes from the post key.
 */
package com.lanrotro.plantix.pathogen.model

import com.lanrotro.plantix.domain.community.Post
import com.lanrotro.plantix.post_ui.inapplink.view.CommunityText

/** A community post about the pathogen. */
data class PathogenPostItem(
    val post: Post,
    val communityText: CommunityText,
) : PathogenItem {

    /**
     * A post with the same key but edited text stays the same item; content then compares post and
     * communityText.
     */
    override fun isSameItem(otherItem: PathogenItem): Boolean =
        otherItem is PathogenPostItem && otherItem.post.key == post.key

    override fun isSameContent(otherItem: PathogenItem): Boolean = otherItem == this
}

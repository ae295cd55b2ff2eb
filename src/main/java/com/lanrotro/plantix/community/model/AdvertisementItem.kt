/*
 * Describes an advertisement row in the post list. Two ads count as the same item when their
 * target URLs match and as having the same content when their image URLs match, and
 * generatePayloadFor always returns null, so no partial-change payload is offered.
 */
package com.lanrotro.plantix.community.model

import com.lanrotro.plantix.community.adapter.PostListChanges

data class AdvertisementItem(
    val imageUrl: String,
    val targetUrl: String,
) : PostListItem {

    override fun isSameItem(item: PostListItem?): Boolean {
        return item is AdvertisementItem && item.targetUrl == targetUrl
    }

    override fun isSameContent(item: PostListItem?): Boolean {
        return item is AdvertisementItem && item.imageUrl == imageUrl
    }

    override fun generatePayloadFor(item: PostListItem?): Collection<PostListChanges>? {
        return null
    }

    override fun getType(): PostListItemType {
        return PostListItemType.ADVERTISEMENT
    }
}

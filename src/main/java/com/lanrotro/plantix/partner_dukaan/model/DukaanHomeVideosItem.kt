/*
 * Wraps the videos carousel of the Dukaan home list. Every instance is the same item, and content
 * matches when the video lists are equal element by element.
 */
package com.lanrotro.plantix.partner_dukaan.model

import com.lanrotro.plantix.dukaan_ui.model.DukaanPromotedProductCarouselItem

internal data class DukaanHomeVideosItem(
    val videos: List<DukaanPromotedProductCarouselItem>,
) : DukaanHomeItem {

    override fun isSameItem(otherItem: DukaanHomeItem): Boolean {
        return otherItem is DukaanHomeVideosItem
    }

    override fun isSameContent(otherItem: DukaanHomeItem): Boolean {
        return otherItem is DukaanHomeVideosItem
                && otherItem.videos == videos
    }

    /**
     * Returns an empty set rather than null, so callers receive a non-null collection with no
     * payload entries.
     */
    override fun generatePayloadFor(differentItem: DukaanHomeItem): Collection<Int> {
        return emptySet()
    }
}

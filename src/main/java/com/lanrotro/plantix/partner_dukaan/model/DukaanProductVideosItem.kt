/*
 * Any two video rows count as the same row, so a new video list updates the carousel row in place;
 * content compares the whole list by equality.
 */
package com.lanrotro.plantix.partner_dukaan.model

import com.lanrotro.plantix.dukaan_ui.model.DukaanPromotedProductCarouselItem

/** The product's videos, shown in a carousel. */
data class DukaanProductVideosItem(val videos: List<DukaanPromotedProductCarouselItem>) : DukaanProductItem {
    override fun isSameItem(otherItem: DukaanProductItem) = otherItem is DukaanProductVideosItem

    override fun isSameContent(otherItem: DukaanProductItem) = otherItem == this

    override fun generatePayloadFor(differentItem: DukaanProductItem): Collection<Any>? = null
}

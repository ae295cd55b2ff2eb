package com.lanrotro.plantix.partner_dukaan.model

/** The fixed description above the recently viewed products. */
object DukaanProductRecentlyViewedItemsDescription : DukaanProductRecentlyViewedItem {
    override fun isSameItem(otherItem: DukaanProductRecentlyViewedItem) = otherItem === this

    override fun isSameContent(otherItem: DukaanProductRecentlyViewedItem) = otherItem === this
}

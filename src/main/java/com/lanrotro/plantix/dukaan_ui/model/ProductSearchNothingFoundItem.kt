package com.lanrotro.plantix.dukaan_ui.model

/** Shown when a search found no product. */
object ProductSearchNothingFoundItem : ProductSearchItem {
    override fun isSameItem(otherItem: ProductSearchItem) = otherItem === this

    override fun isSameContent(otherItem: ProductSearchItem) = otherItem === this
}

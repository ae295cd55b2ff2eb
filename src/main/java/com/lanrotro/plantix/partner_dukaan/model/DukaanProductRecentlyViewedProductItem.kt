/*
 * Wraps a product card for the recently viewed list and hands both diff checks to the wrapped
 * DukaanProductUiItem, so identity and content follow the product, not this wrapper.
 */
package com.lanrotro.plantix.partner_dukaan.model

import com.lanrotro.plantix.dukaan_ui.model.DukaanProductUiItem

/** A recently viewed product's card. */
data class DukaanProductRecentlyViewedProductItem(val productRowItem: DukaanProductUiItem) : DukaanProductRecentlyViewedItem {
    override fun isSameItem(otherItem: DukaanProductRecentlyViewedItem) =
        otherItem is DukaanProductRecentlyViewedProductItem && otherItem.productRowItem.isSameItem(productRowItem)

    override fun isSameContent(otherItem: DukaanProductRecentlyViewedItem) =
        otherItem is DukaanProductRecentlyViewedProductItem && otherItem.productRowItem.isSameContent(productRowItem)
}

/*
 * Holds a request entry's state: whether the request was sent, title visibility, an out-of-stock
 * flag, processing hours and a UI variant. It is also marked as a shop item. Any two request
 * entries are one item, and their content matches only when all five fields are equal.
 */
package com.lanrotro.plantix.partner_dukaan.model

import com.lanrotro.plantix.ab_test.impl.DukaanProductDetailsTextAbTest

data class DukaanProductRequestItem(
    val isRequestSent: Boolean,
    val showTitle: Boolean,
    val isNoShopHasProductInStock: Boolean,
    val processingDurationHours: Int,
    val uiVariant: DukaanProductDetailsTextAbTest.UiVariant
) : DukaanProductItem, DukaanProductItem.ShopItem {

    override fun isSameItem(otherItem: DukaanProductItem) =
        otherItem is DukaanProductRequestItem

    override fun isSameContent(otherItem: DukaanProductItem) =
        otherItem is DukaanProductRequestItem &&
                otherItem.isRequestSent == isRequestSent &&
                otherItem.showTitle == showTitle &&
                otherItem.isNoShopHasProductInStock == isNoShopHasProductInStock &&
                otherItem.processingDurationHours == processingDurationHours &&
                otherItem.uiVariant == uiVariant

    /**
     * Always an empty list, never null, for any other item.
     */
    override fun generatePayloadFor(differentItem: DukaanProductItem): Collection<Int> = emptyList()
}

/*
 * A single list entry for the shop-details navigation button; any two instances match by type, so
 * it is always the same item with unchanged content.
 */
package com.lanrotro.plantix.partner_dukaan.model

internal object DukaanShopDetailsNavButtonItem : DukaanShopItem {
    override fun isSameItem(otherItem: DukaanShopItem): Boolean {
        return otherItem is DukaanShopDetailsNavButtonItem
    }

    override fun isSameContent(otherItem: DukaanShopItem): Boolean {
        return otherItem is DukaanShopDetailsNavButtonItem
    }

    override fun generatePayloadFor(differentItem: DukaanShopItem): Collection<Int>? {
        return null
    }
}

/*
 * Represents a shop that offers a product, as an entry in a diffed list. Entries match by shop id,
 * and only the two stock flags count as content, so a change to the product or shop distance alone
 * is reported as unchanged content.
 */
package com.lanrotro.plantix.partner_dukaan.model

import com.lanrotro.plantix.domain.dukaan.DukaanProduct
import com.lanrotro.plantix.domain.dukaan.DukaanShopAndDistance

internal data class DukaanProductShopItem(
    val shopDetails: DukaanShopAndDistance,
    val product: DukaanProduct,
    val isInStock: Boolean,
    val isNewlyAddedToStock: Boolean,
) : DukaanProductItem, DukaanProductItem.ShopItem {
    override fun isSameItem(otherItem: DukaanProductItem): Boolean {
        return otherItem is DukaanProductShopItem && otherItem.shopDetails.shop.id == this.shopDetails.shop.id
    }

    override fun isSameContent(otherItem: DukaanProductItem): Boolean {
        return (otherItem is DukaanProductShopItem
                && otherItem.isInStock == this.isInStock
                && otherItem.isNewlyAddedToStock == this.isNewlyAddedToStock
                )
    }

    /**
     * Null means no partial payload is offered for a changed entry.
     */
    override fun generatePayloadFor(differentItem: DukaanProductItem): Collection<Int>? {
        return null
    }
}

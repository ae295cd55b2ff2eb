/*
 * Represents one category's row of products in a shop list. Rows match only when they hold the
 * very same category instance, and content compares the whole product list element by element plus
 * the view-all flag; shopId is ignored.
 */
package com.lanrotro.plantix.partner_dukaan.model

import com.lanrotro.plantix.domain.dukaan.DukaanProductCategory
import com.lanrotro.plantix.dukaan_ui.model.DukaanProductUiItem

internal data class DukaanShopProductsRowItem(
    val productRowItems: List<DukaanProductUiItem>,
    val showViewAll: Boolean,
    val category: DukaanProductCategory,
    val shopId: Int,
) : DukaanShopItem {
    override fun isSameItem(otherItem: DukaanShopItem) =
        otherItem is DukaanShopProductsRowItem && (otherItem.category === this.category)


    override fun isSameContent(otherItem: DukaanShopItem): Boolean {
        return otherItem is DukaanShopProductsRowItem
                && otherItem.productRowItems == this.productRowItems
                && otherItem.showViewAll == this.showViewAll
    }

    override fun generatePayloadFor(differentItem: DukaanShopItem): Collection<Int>? {
        // If showViewAll flips from true to false while the products stay equal, the result is
        // [0]; identical fields give an empty list, and an entry of another type gives null.
        return if (differentItem is DukaanShopProductsRowItem) {
            mutableListOf<Int>().apply {
                if (differentItem.productRowItems != this@DukaanShopProductsRowItem.productRowItems
                    || differentItem.showViewAll != this@DukaanShopProductsRowItem.showViewAll
                ) {
                    // Payload 0: the row's products or its "view all" state changed
                    add(0)
                }
            }
        } else {
            null
        }
    }

    companion object
}

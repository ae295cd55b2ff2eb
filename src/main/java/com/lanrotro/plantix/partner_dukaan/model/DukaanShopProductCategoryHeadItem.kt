/*
 * Heads one product category section in a shop list. Entries match only when they hold the very
 * same category instance, not an equal copy, and content differs only when the view-all flag
 * changes; shopId plays no part in either check.
 */
package com.lanrotro.plantix.partner_dukaan.model

import com.lanrotro.plantix.domain.dukaan.DukaanProductCategory

internal data class DukaanShopProductCategoryHeadItem(
    val category: DukaanProductCategory,
    val shopId: Int,
    val showViewAllButton: Boolean,
) : DukaanShopItem {
    override fun isSameItem(otherItem: DukaanShopItem): Boolean {
        return otherItem is DukaanShopProductCategoryHeadItem && otherItem.category === this.category
    }

    override fun isSameContent(otherItem: DukaanShopItem): Boolean {
        return otherItem is DukaanShopProductCategoryHeadItem && otherItem.showViewAllButton == this.showViewAllButton
    }

    override fun generatePayloadFor(differentItem: DukaanShopItem): Collection<Int>? {
        return null
    }
}

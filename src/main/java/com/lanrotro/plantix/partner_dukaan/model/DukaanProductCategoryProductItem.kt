/*
 * Pairs a product row with the category it is shown under, for diffing category product lists.
 * Identity and content checks defer to the product's own isSameItem and isSameContent.
 */
package com.lanrotro.plantix.partner_dukaan.model

import com.lanrotro.plantix.domain.dukaan.DukaanProductCategory
import com.lanrotro.plantix.dukaan_ui.model.DukaanProductUiItem

data class DukaanProductCategoryProductItem(
    val productRowItem: DukaanProductUiItem,
    val category: DukaanProductCategory
) : DukaanProductCategoryItem {
    /**
     * Identity also requires an equal category, so the same product under two categories is
     * treated as two distinct items.
     */
    override fun isSameItem(otherItem: DukaanProductCategoryItem): Boolean {
        return otherItem is DukaanProductCategoryProductItem
                && otherItem.productRowItem.isSameItem(productRowItem)
                && otherItem.category == category
    }

    /**
     * Category is not compared here because isSameItem has already matched it.
     */
    override fun isSameContent(otherItem: DukaanProductCategoryItem): Boolean {
        return otherItem is DukaanProductCategoryProductItem
                && otherItem.productRowItem.isSameContent(productRowItem)
    }

    override fun generatePayloadFor(differentItem: DukaanProductCategoryItem): Collection<Int> {
        return emptySet()
    }
}

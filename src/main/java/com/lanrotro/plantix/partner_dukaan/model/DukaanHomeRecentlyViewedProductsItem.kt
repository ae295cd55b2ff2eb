/*
 * Models the recently viewed products row of the Dukaan home list for a diffing adapter. Any two
 * instances count as the same item. Content matches only when all three fields are equal, and
 * generatePayloadFor builds a partial-update payload.
 */
package com.lanrotro.plantix.partner_dukaan.model

import com.lanrotro.plantix.dukaan_ui.model.DukaanProductUiItem

data class DukaanHomeRecentlyViewedProductsItem(
    val productRowItems: List<DukaanProductUiItem>,
    val showViewAllHeaderButton: Boolean,
    val showViewAllCard: Boolean,
) : DukaanHomeItem {

    override fun isSameItem(otherItem: DukaanHomeItem): Boolean {
        return otherItem is DukaanHomeRecentlyViewedProductsItem
    }

    override fun isSameContent(otherItem: DukaanHomeItem): Boolean {
        return otherItem is DukaanHomeRecentlyViewedProductsItem
                && otherItem.showViewAllHeaderButton == showViewAllHeaderButton
                && otherItem.showViewAllCard == showViewAllCard
                && otherItem.productRowItems == productRowItems
    }

    /**
     * Adds the marker 0 only when the product list or the header-button flag differs. If only
     * showViewAllCard changed, the list stays empty and null is returned.
     */
    override fun generatePayloadFor(differentItem: DukaanHomeItem): Collection<Int>? {
        val payload = ArrayList<Int>()
        if (differentItem is DukaanHomeRecentlyViewedProductsItem) {
            if (differentItem.productRowItems != productRowItems
                || differentItem.showViewAllHeaderButton != showViewAllHeaderButton
            ) {
                payload.add(0)
            }
        }
        return payload.ifEmpty { null }
    }

    companion object
}

/*
 * Holds the product UI items and view-all flag for one category's row in the Dukaan home list. The
 * category picks the entry, while products and flag decide content; as a data class, equals and
 * hashCode also include the mutable isInitialBind.
 */
package com.lanrotro.plantix.partner_dukaan.model

import com.lanrotro.plantix.domain.dukaan.DukaanProductCategory
import com.lanrotro.plantix.dukaan_ui.model.DukaanProductUiItem

internal data class DukaanHomeProductsRowItem(
    val productRowItems: List<DukaanProductUiItem>,
    val showViewAll: Boolean,
    val category: DukaanProductCategory,
    var isInitialBind: Boolean
) : DukaanHomeItem {
    override fun isSameItem(otherItem: DukaanHomeItem): Boolean {
        return otherItem is DukaanHomeProductsRowItem
                && otherItem.category == category
    }

    override fun isSameContent(otherItem: DukaanHomeItem): Boolean {
        return otherItem is DukaanHomeProductsRowItem
                && otherItem.productRowItems == productRowItems
                && otherItem.showViewAll == showViewAll
    }

    /**
     * Example: another row with isInitialBind false whose showViewAll differs yields [0]; if that
     * row is still in its initial bind, or neither products nor flag differ, the empty list
     * becomes null.
     */
    override fun generatePayloadFor(differentItem: DukaanHomeItem): Collection<Int>? {
        val payloads = mutableListOf<Int>()
        if (
            differentItem is DukaanHomeProductsRowItem
            && !differentItem.isInitialBind
            && (differentItem.productRowItems != productRowItems
                    || differentItem.showViewAll != showViewAll)
        ) {
            payloads.add(PAYLOADS_REQUEST_LAYOUT)
        }
        return payloads.takeIf(List<Int>::isNotEmpty)
    }

    companion object {
        const val PAYLOADS_REQUEST_LAYOUT = 0
    }
}

/*
 * Holds the shops row of the Dukaan home list. Any two instances count as the same item, and a
 * change is never sent as a partial payload.
 */
package com.lanrotro.plantix.partner_dukaan.model

import com.lanrotro.plantix.partner_dukaan.ui.DukaanShopRowItem

data class DukaanHomeShopsRowItem(
    val shopRowItems: List<DukaanShopRowItem>,
    val showViewAll: Boolean
) : DukaanHomeItem {

    override fun isSameItem(otherItem: DukaanHomeItem): Boolean {
        return otherItem is DukaanHomeShopsRowItem
    }

    override fun isSameContent(otherItem: DukaanHomeItem): Boolean {
        // List equality compares elements in order with equals, so reordered shops count as
        // changed content.
        return otherItem is DukaanHomeShopsRowItem
                && otherItem.shopRowItems == shopRowItems
                && otherItem.showViewAll == showViewAll
    }

    override fun generatePayloadFor(differentItem: DukaanHomeItem): Collection<Int>? {
        return null
    }
}

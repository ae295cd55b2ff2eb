/*
 * Singleton header row for the other-products section; identity and content both reduce to a type
 * check against this object.
 */
package com.lanrotro.plantix.partner_dukaan.model

object DukaanProductOtherHeadItem : DukaanProductItem {

    override fun isSameItem(otherItem: DukaanProductItem): Boolean {
        return otherItem is DukaanProductOtherHeadItem
    }

    override fun isSameContent(otherItem: DukaanProductItem): Boolean {
        // There is only one item!
        return otherItem is DukaanProductOtherHeadItem
    }
}

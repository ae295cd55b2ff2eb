/*
 * Singleton header row for the verified-products section; both diff checks succeed only against
 * this same object type.
 */
package com.lanrotro.plantix.partner_dukaan.model

object DukaanProductVerifiedHeadItem: DukaanProductItem {
    override fun isSameItem(otherItem: DukaanProductItem): Boolean {
        return otherItem is DukaanProductVerifiedHeadItem
    }

    override fun isSameContent(otherItem: DukaanProductItem): Boolean {
        return otherItem is DukaanProductVerifiedHeadItem
    }
}

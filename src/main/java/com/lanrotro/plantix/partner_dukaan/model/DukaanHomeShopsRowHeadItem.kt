/*
 * Represents the header of the shops row in the Dukaan home list. Every instance is the same item,
 * content differs only by showViewAllButton, and no payload is produced.
 */
package com.lanrotro.plantix.partner_dukaan.model

internal data class DukaanHomeShopsRowHeadItem(
    val showViewAllButton: Boolean
) : DukaanHomeItem {
    override fun isSameItem(otherItem: DukaanHomeItem): Boolean {
        return otherItem is DukaanHomeShopsRowHeadItem
    }

    override fun isSameContent(otherItem: DukaanHomeItem): Boolean {
        return otherItem is DukaanHomeShopsRowHeadItem
                && otherItem.showViewAllButton == showViewAllButton
    }

    override fun generatePayloadFor(differentItem: DukaanHomeItem): Collection<Int>? {
        return null
    }
}

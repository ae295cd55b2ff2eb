/*
 * Lists a product's properties and quality-check flag as one block of the Dukaan product screen.
 * Any two instances count as the same item, and no payload is produced.
 */
package com.lanrotro.plantix.partner_dukaan.model

import com.lanrotro.plantix.domain.dukaan.DukaanProductProperty

data class DukaanProductDescriptionItem(
    val properties: List<DukaanProductProperty>,
    val isQualityChecked: Boolean
) : DukaanProductItem {

    override fun isSameItem(otherItem: DukaanProductItem): Boolean {
        return otherItem is DukaanProductDescriptionItem
    }

    /**
     * Both the property list and the flag must be equal; a change in either only marks the block
     * as changed, since no payload describes it.
     */
    override fun isSameContent(otherItem: DukaanProductItem): Boolean {
        return otherItem is DukaanProductDescriptionItem
                && otherItem.properties == properties
                && otherItem.isQualityChecked == isQualityChecked
    }

    override fun generatePayloadFor(differentItem: DukaanProductItem): Collection<Int>? {
        return null
    }
}

/*
 * A data-free singleton list entry: every instance matches as both the same item and the same
 * content.
 */
package com.lanrotro.plantix.partner_dukaan.model.product_details_pp

import com.lanrotro.plantix.partner_dukaan.model.DukaanProductItem

object DukaanProductPPPWeatherInstructionItem : DukaanProductItem {

    override fun isSameItem(otherItem: DukaanProductItem): Boolean {
        return otherItem is DukaanProductPPPWeatherInstructionItem
    }

    override fun isSameContent(otherItem: DukaanProductItem): Boolean {
        return otherItem is DukaanProductPPPWeatherInstructionItem
    }

    /**
     * Nothing can differ, so no payload is ever built.
     */
    override fun generatePayloadFor(differentItem: DukaanProductItem): Collection<Any>? {
        return null
    }
}

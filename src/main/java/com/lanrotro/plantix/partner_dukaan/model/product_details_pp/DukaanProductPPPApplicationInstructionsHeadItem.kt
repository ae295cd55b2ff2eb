/*
 * A single object; both diff checks test the type, which for an object matches only this instance,
 * so the head always matches itself with unchanged content.
 */
package com.lanrotro.plantix.partner_dukaan.model.product_details_pp

import com.lanrotro.plantix.partner_dukaan.model.DukaanProductItem

/**
 * Head of the application instructions section.
 */
object DukaanProductPPPApplicationInstructionsHeadItem : DukaanProductItem {

    override fun isSameItem(otherItem: DukaanProductItem): Boolean {
        return otherItem is DukaanProductPPPApplicationInstructionsHeadItem
    }

    override fun isSameContent(otherItem: DukaanProductItem): Boolean {
        return otherItem is DukaanProductPPPApplicationInstructionsHeadItem
    }
}

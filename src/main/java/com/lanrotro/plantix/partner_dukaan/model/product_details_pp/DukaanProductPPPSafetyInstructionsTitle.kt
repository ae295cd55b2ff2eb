/*
 * A single object; checking the type matches only this instance, so the title row always counts as
 * the same, unchanged row between list updates.
 */
package com.lanrotro.plantix.partner_dukaan.model.product_details_pp

import com.lanrotro.plantix.partner_dukaan.model.DukaanProductItem

/**
 * Title of the safety instructions section.
 */
object DukaanProductPPPSafetyInstructionsTitle : DukaanProductItem {

    override fun isSameItem(otherItem: DukaanProductItem): Boolean {
        return otherItem is DukaanProductPPPSafetyInstructionsTitle
    }

    override fun isSameContent(otherItem: DukaanProductItem): Boolean {
        return otherItem is DukaanProductPPPSafetyInstructionsTitle
    }
}

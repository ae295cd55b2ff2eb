/*
 * Wraps the ApplicationMethod for the list. Any two method rows are the same row, and a different
 * method, by data class equality, marks changed content for an in-place update.
 */
package com.lanrotro.plantix.partner_dukaan.model.product_details_pp

import com.lanrotro.plantix.domain.plant_protection.ApplicationMethod
import com.lanrotro.plantix.partner_dukaan.model.DukaanProductItem

/**
 * How the product is applied.
 */
data class DukaanProductPPPApplicationMethodItem(val applicationMethod: ApplicationMethod) : DukaanProductItem {

    override fun isSameItem(otherItem: DukaanProductItem): Boolean {
        return otherItem is DukaanProductPPPApplicationMethodItem
    }

    override fun isSameContent(otherItem: DukaanProductItem): Boolean {
        return otherItem == this
    }
}

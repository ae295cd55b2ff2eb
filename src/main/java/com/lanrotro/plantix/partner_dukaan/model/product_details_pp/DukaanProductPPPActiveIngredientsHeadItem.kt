/*
 * Any two heads count as the same row, so a changed ingredients string updates it in place; data
 * class equality over that string decides content.
 */
package com.lanrotro.plantix.partner_dukaan.model.product_details_pp

import com.lanrotro.plantix.partner_dukaan.model.DukaanProductItem

/**
 * Names the product's active ingredients above the toxicity rows.
 */
data class DukaanProductPPPActiveIngredientsHeadItem(val activeIngredients: String) : DukaanProductItem {

    override fun isSameItem(otherItem: DukaanProductItem): Boolean {
        return otherItem is DukaanProductPPPActiveIngredientsHeadItem
    }

    override fun isSameContent(otherItem: DukaanProductItem): Boolean {
        return otherItem == this
    }
}

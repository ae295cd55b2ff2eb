/*
 * Rows are keyed by the active ingredient name, so two ingredients give two rows; a changed
 * Toxicity under the same name is a content change, since equality covers both fields.
 */
package com.lanrotro.plantix.partner_dukaan.model.product_details_pp

import com.lanrotro.plantix.domain.plant_protection.Toxicity
import com.lanrotro.plantix.partner_dukaan.model.DukaanProductItem

/**
 * The toxicity of one active ingredient.
 */
data class DukaanProductPPPToxicity(val activeIngredient: String, val toxicity: Toxicity) : DukaanProductItem {

    override fun isSameItem(otherItem: DukaanProductItem): Boolean {
        return otherItem is DukaanProductPPPToxicity && otherItem.activeIngredient == activeIngredient
    }

    override fun isSameContent(otherItem: DukaanProductItem): Boolean {
        return otherItem == this
    }
}

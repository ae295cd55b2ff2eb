/*
 * A single object whose diff checks test only the type, so the loading row always matches itself
 * and its content never counts as changed.
 */
package com.lanrotro.plantix.partner_dukaan.model.product_details_pp

import com.lanrotro.plantix.partner_dukaan.model.DukaanProductItem

/**
 * Shown in the application instructions while the treatment loads.
 */
object DukaanProductPPPLoadingItem : DukaanProductItem {

    override fun isSameItem(otherItem: DukaanProductItem): Boolean {
        return otherItem is DukaanProductPPPLoadingItem
    }

    override fun isSameContent(otherItem: DukaanProductItem): Boolean {
        return otherItem is DukaanProductPPPLoadingItem
    }
}

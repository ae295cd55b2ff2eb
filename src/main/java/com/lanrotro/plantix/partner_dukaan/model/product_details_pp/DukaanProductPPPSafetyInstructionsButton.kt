/*
 * Any two toggle buttons count as the same row, so flipping isShowingMore is only a content
 * change, and the button is updated in place instead of replaced.
 */
package com.lanrotro.plantix.partner_dukaan.model.product_details_pp

import com.lanrotro.plantix.partner_dukaan.model.DukaanProductItem

/**
 * Toggles between the first safety instructions and all of them.
 */
data class DukaanProductPPPSafetyInstructionsButton(val isShowingMore: Boolean) : DukaanProductItem {

    override fun isSameItem(otherItem: DukaanProductItem): Boolean {
        return otherItem is DukaanProductPPPSafetyInstructionsButton
    }

    override fun isSameContent(otherItem: DukaanProductItem): Boolean {
        return otherItem == this
    }
}

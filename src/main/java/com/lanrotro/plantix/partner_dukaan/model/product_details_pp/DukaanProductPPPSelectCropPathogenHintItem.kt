package com.lanrotro.plantix.partner_dukaan.model.product_details_pp

import com.lanrotro.plantix.partner_dukaan.model.DukaanProductItem

/**
 * Asks for a crop and a disease before the instructions can show.
 */
object DukaanProductPPPSelectCropPathogenHintItem : DukaanProductItem {

    override fun isSameItem(otherItem: DukaanProductItem): Boolean {
        return otherItem is DukaanProductPPPSelectCropPathogenHintItem
    }

    override fun isSameContent(otherItem: DukaanProductItem): Boolean {
        return otherItem is DukaanProductPPPSelectCropPathogenHintItem
    }
}

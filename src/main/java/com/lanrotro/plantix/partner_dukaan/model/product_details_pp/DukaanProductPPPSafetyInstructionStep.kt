/*
 * Rows match only when they hold equal PictogramDescription steps, so each step keeps its own
 * identity as the list changes; because step is the only field, matching rows always have equal
 * content.
 */
package com.lanrotro.plantix.partner_dukaan.model.product_details_pp

import com.lanrotro.plantix.pesticides.data.PictogramDescription
import com.lanrotro.plantix.partner_dukaan.model.DukaanProductItem

/**
 * One safety instruction with its pictogram.
 */
data class DukaanProductPPPSafetyInstructionStep(val step: PictogramDescription) : DukaanProductItem {

    override fun isSameItem(otherItem: DukaanProductItem): Boolean {
        return otherItem is DukaanProductPPPSafetyInstructionStep && otherItem.step == step
    }

    override fun isSameContent(otherItem: DukaanProductItem): Boolean {
        return otherItem == this
    }
}

package com.lanrotro.plantix.partner_dukaan.model.product_details_pp

import com.lanrotro.plantix.domain.FailureType
import com.lanrotro.plantix.partner_dukaan.model.DukaanProductItem

/**
 * Loading the application instructions failed; the row offers a retry unless the failure is fatal.
 */
data class DukaanProductPPPApplicationInstructionsErrorItem(val failureType: FailureType) : DukaanProductItem {

    override fun isSameItem(otherItem: DukaanProductItem): Boolean {
        return otherItem is DukaanProductPPPApplicationInstructionsErrorItem
    }

    override fun isSameContent(otherItem: DukaanProductItem): Boolean {
        return otherItem == this
    }
}

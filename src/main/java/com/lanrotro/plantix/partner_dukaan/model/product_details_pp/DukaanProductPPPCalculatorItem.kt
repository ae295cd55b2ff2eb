/*
 * Wraps dosage-calculator content as a product list item and supplies the three comparisons
 * DukaanProductItem requires. Entries are matched by treatment id, compared by input and dosage
 * text, and a changed input yields a one-element payload.
 */
package com.lanrotro.plantix.partner_dukaan.model.product_details_pp

import com.lanrotro.plantix.partner_dukaan.model.DukaanProductItem
import com.lanrotro.plantix.plant_protection_product_ui.PPPDosageCalculatorContent

data class DukaanProductPPPCalculatorItem(
    val content: PPPDosageCalculatorContent
) : DukaanProductItem {
    /**
     * Two items count as the same entry when their contents carry equal treatmentId, even if input
     * or dosage text differ.
     */
    override fun isSameItem(otherItem: DukaanProductItem): Boolean {
        return otherItem is DukaanProductPPPCalculatorItem
                && otherItem.content.treatmentId == this.content.treatmentId
    }

    /**
     * Content matches only when both treatmentInput and dosageText are equal; other fields of
     * content are not compared.
     */
    override fun isSameContent(otherItem: DukaanProductItem): Boolean {
        return otherItem is DukaanProductPPPCalculatorItem
                && otherItem.content.treatmentInput == this.content.treatmentInput
                && otherItem.content.dosageText == this.content.dosageText
    }

    /**
     * Returns null for another item type; otherwise a set holding 0 when inputParams or
     * hasUserInput changed, else empty. Example: same inputParams but hasUserInput false vs true
     * gives {0}; both equal while another input field differs gives an empty set.
     */
    override fun generatePayloadFor(differentItem: DukaanProductItem): Collection<Any>? {
        return if (differentItem !is DukaanProductPPPCalculatorItem) {
            null
        } else {
            // A set keeps 0 from appearing twice.
            buildSet<Any> {
                if (differentItem.content.treatmentInput != content.treatmentInput) {
                    if (differentItem.content.treatmentInput?.inputParams == content.treatmentInput?.inputParams) {
                        // Same input params, so only the user input state may differ
                        if (differentItem.content.treatmentInput?.hasUserInput != content.treatmentInput?.hasUserInput) {
                            add(0)
                        }
                    } else {
                        add(0)
                    }
                }
            }
        }
    }

    companion object
}

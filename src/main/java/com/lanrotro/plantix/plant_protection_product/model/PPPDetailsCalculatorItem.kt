/*
 * Wraps dosage calculator content as a details list entry whose identity is its treatment id and
 * whose content is its treatment input plus dosage text.
 */
package com.lanrotro.plantix.plant_protection_product.model

import com.lanrotro.plantix.plant_protection_product_ui.PPPDosageCalculatorContent

internal data class PPPDetailsCalculatorItem(
    val content: PPPDosageCalculatorContent,
) : PPPDetailsItem {
    override fun isSameItem(otherItem: PPPDetailsItem): Boolean {
        return otherItem is PPPDetailsCalculatorItem && otherItem.content.treatmentId == content.treatmentId
    }

    override fun isSameContent(otherItem: PPPDetailsItem): Boolean {
        return otherItem is PPPDetailsCalculatorItem
                && otherItem.content.treatmentInput == content.treatmentInput
                && otherItem.content.dosageText == content.dosageText
    }

    /**
     * Returns null for other item types; otherwise a set holding 0 when the treatment input's
     * parameters or user-input flag differ, and an empty set when only the dosage text or other
     * input fields changed.
     */
    override fun generatePayloadFor(differentItem: PPPDetailsItem): Collection<Any>? {
        return if (differentItem is PPPDetailsCalculatorItem) mutableSetOf<Any>().apply {
            if (differentItem.content.treatmentInput != content.treatmentInput) {
                if (differentItem.content.treatmentInput?.inputParams != content.treatmentInput?.inputParams) {
                    add(0)
                } else if (differentItem.content.treatmentInput?.hasUserInput != content.treatmentInput?.hasUserInput) {
                    add(0)
                }
            }
        } else {
            null
        }
    }

    companion object Companion
}

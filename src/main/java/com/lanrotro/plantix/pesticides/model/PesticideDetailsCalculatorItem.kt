/*
 * Holds dosage calculator state, a treatment with its inputs plus display texts; identity follows
 * the treatment id, and generatePayloadFor emits marker 0 only when the dosage inputs or the
 * user-input flag differ.
 */
package com.lanrotro.plantix.pesticides.model

import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.plant_protection.Treatment
import com.lanrotro.plantix.pesticides.ui.ProductDosageInputParams

data class PesticideDetailsCalculatorItem(
    val treatmentInput: TreatmentInput?,
    val dosageMessage: CharSequence? = null,
    val applicationText: CharSequence? = null,
    val preHarvestText: CharSequence? = null,
    val totalAmountText: CharSequence? = null
) : PesticideDetailsItem {
    /**
     * Ids are read through the nullable treatmentInput, so two items that both lack input compare
     * as the same item.
     */
    override fun isSameItem(otherItem: PesticideDetailsItem): Boolean {
        return otherItem is PesticideDetailsCalculatorItem
                && otherItem.treatmentInput?.treatment?.id == treatmentInput?.treatment?.id
    }

    /**
     * The three text fields take no part, so a change only to them leaves the content equal.
     */
    override fun isSameContent(otherItem: PesticideDetailsItem): Boolean {
        return otherItem is PesticideDetailsCalculatorItem
                && otherItem.treatmentInput == treatmentInput
                && otherItem.dosageMessage == dosageMessage
    }

    override fun generatePayloadFor(differentItem: PesticideDetailsItem): Collection<Any>? {
        if (differentItem !is PesticideDetailsCalculatorItem) {
            return null
        }
        // Example: the same inputParams and hasUserInput but a different crop give an empty set,
        // not null; different inputParams always give {0}.
        val payloadSet = mutableSetOf<Any>()
        if (differentItem.treatmentInput != treatmentInput) {
            if (differentItem.treatmentInput?.inputParams == treatmentInput?.inputParams) {
                // Same input params: only a change of the user input flag needs a rebind.
                if (differentItem.treatmentInput?.hasUserInput != treatmentInput?.hasUserInput) {
                    payloadSet.add(0)
                }
            } else {
                payloadSet.add(0)
            }
        }
        return payloadSet
    }

    data class TreatmentInput(
        val treatment: Treatment,
        val hasUserInput: Boolean,
        val inputParams: ProductDosageInputParams,
        val crop: Crop,
        val pathogenId: Int
    )

    companion object
}

/*
 * A diagnosis overview list item that holds the dosage calculator content, crop, pathogen id,
 * optional shop product and treatment state. Its three methods answer the list diff in stages:
 * isSameItem decides whether two items fill the same slot, isSameContent decides whether anything
 * changed, and generatePayloadFor decides whether a changed item can take a partial update instead
 * of a full bind.
 */
package com.lanrotro.plantix.diagnosis.model.ppp_calculation

import com.lanrotro.plantix.diagnosis.model.DiagnosisOverviewItem
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.dukaan_ui.ProductDialogSearchItem
import com.lanrotro.plantix.plant_protection_product_ui.PPPDosageCalculatorContent
import com.lanrotro.plantix.plant_protection_product_ui.PPPDosageCalculatorView

data class DiagnosisOverviewPPPCalculatorItem(
    val content: PPPDosageCalculatorContent = PPPDosageCalculatorContent(null),
    val crop: Crop,
    val pathogenId: Int,
    val dukaanProduct: ProductDialogSearchItem? = null,
    val treatmentState: PPPDosageCalculatorView.TreatmentState? = null,
) : DiagnosisOverviewItem {

    /**
     * Any two calculator items match here whatever their fields, so a new crop or pathogen shows
     * up as changed content, not as a new item.
     */
    override fun isSameItem(otherItem: DiagnosisOverviewItem): Boolean {
        return otherItem is DiagnosisOverviewPPPCalculatorItem
    }

    override fun isSameContent(otherItem: DiagnosisOverviewItem): Boolean {
        // Crop is compared by reference, so an equal but separate Crop instance counts as a
        // change; of the content only treatmentInput and dosageText are compared.
        return otherItem is DiagnosisOverviewPPPCalculatorItem
                && otherItem.treatmentState == treatmentState
                && otherItem.crop === crop
                && otherItem.pathogenId == pathogenId
                && otherItem.dukaanProduct == dukaanProduct
                && otherItem.content.treatmentInput == content.treatmentInput
                && otherItem.content.dosageText == content.dosageText
    }

    /**
     * Gives payload 0 when the treatment input's params change, or when the params match but
     * hasUserInput flips, and the product stays. Any other difference gives an empty set.
     */
    override fun generatePayloadFor(differentItem: DiagnosisOverviewItem): Collection<Any>? {
        // Items of another type give null instead of a set.
        return if (differentItem is DiagnosisOverviewPPPCalculatorItem) {
            // Another product needs the full bind, which an empty set gives.
            if (differentItem.dukaanProduct != this.dukaanProduct) return emptySet()
            // A set, so payload 0 is added at most once.
            val payloadList = mutableSetOf<Any>()
            if (differentItem.content.treatmentInput != this.content.treatmentInput) {
                // Payload 0: the selected treatment input has changed
                if (differentItem.content.treatmentInput?.inputParams == this.content.treatmentInput?.inputParams) {
                    // Example: equal params with hasUserInput going from false to true gives {0},
                    // while inputs that differ in neither params nor hasUserInput leave the set
                    // empty.
                    if (differentItem.content.treatmentInput?.hasUserInput != this.content.treatmentInput?.hasUserInput) {
                        payloadList.add(0)
                    }
                } else {
                    payloadList.add(0)
                }
            }
            payloadList
        } else {
            null
        }
    }

    companion object
}

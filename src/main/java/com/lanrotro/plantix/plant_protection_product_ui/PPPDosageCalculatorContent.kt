package com.lanrotro.plantix.plant_protection_product_ui

import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.plant_protection.Treatment
import com.lanrotro.plantix.pesticides.ui.ProductDosageInputParams

/**
 * What the dosage calculator card shows: the treatment with the user's input (null while none is
 * loaded) and the texts of the last calculation (null until the user calculates).
 */
data class PPPDosageCalculatorContent(
    val treatmentInput: TreatmentInput?,
    val dosageText: CharSequence? = null,
    val applicationFrequencyText: CharSequence? = null,
    val preHarvestText: CharSequence? = null,
    val totalDosageAmountText: CharSequence? = null,
) {
    val treatmentId: String?
        get() = treatmentInput?.treatment?.id

    /**
     * The treatment on the crop against the pathogen, and the input the calculation uses;
     * [hasUserInput] is false while the input holds only the defaults.
     */
    data class TreatmentInput(
        val treatment: Treatment,
        val hasUserInput: Boolean,
        val inputParams: ProductDosageInputParams,
        val crop: Crop,
        val pathogenId: Int,
    )
}

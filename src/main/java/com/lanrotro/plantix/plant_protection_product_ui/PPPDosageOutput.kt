package com.lanrotro.plantix.plant_protection_product_ui

import com.lanrotro.plantix.pesticides.ui.ProductDosageInputParams
import com.lanrotro.plantix.pesticides.ui.PumpDosage

/**
 * A dosage result of the plant protection product calculator: the input it was computed from and,
 * for sprayed variants, the amount per pump filling.
 */
sealed interface PPPDosageOutput {
    val inputParams: ProductDosageInputParams

    sealed interface WithPumpDosage : PPPDosageOutput {
        val pumpDosage: PumpDosage?
    }
}

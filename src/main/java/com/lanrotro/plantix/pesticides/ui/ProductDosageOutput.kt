package com.lanrotro.plantix.pesticides.ui

/**
 * The result of ProductDosageCalculator for one input: a primary and a secondary amount, whose
 * meaning depends on the variant.
 */
sealed interface ProductDosageOutput {
    val inputParams: ProductDosageInputParams
    val primaryDosage: Double
    val secondaryDosage: Double

    sealed interface WithPumpDosage : ProductDosageOutput {
        val secondaryPumpDosage: PumpDosage?
    }
}

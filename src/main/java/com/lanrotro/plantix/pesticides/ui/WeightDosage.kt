/*
 * Dosage results whose product amount is a weight, with one variant per input kind, and only the
 * dilution and hectare variants carry a pump dosage. PPPInstructionsTextFactory formats dilution
 * amounts in kilograms and the others in grams. For GramPerDilution it reads the product from
 * primaryDosage and the water from secondaryDosage, which is the reverse of the other water-based
 * variants.
 */
package com.lanrotro.plantix.pesticides.ui

sealed interface WeightDosage : ProductDosageOutput {

    data class GramPerSeeds(
        override val inputParams: SeedWeightInputParams.GramPerSeeds,
        override val primaryDosage: Double,
        override val secondaryDosage: Double,
    ) : WeightDosage

    data class GramPerDilution(
        override val inputParams: DilutionInputParams.GramPerDilution,
        override val primaryDosage: Double,
        override val secondaryDosage: Double,
        override val secondaryPumpDosage: PumpDosage?,
    ) : WeightDosage, ProductDosageOutput.WithPumpDosage

    data class GramPerHectare(
        override val inputParams: AreaInputParams.GramPerHectare,
        override val primaryDosage: Double,
        override val secondaryDosage: Double,
        override val secondaryPumpDosage: PumpDosage?,
    ) : WeightDosage, ProductDosageOutput.WithPumpDosage
}

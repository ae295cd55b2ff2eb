/*
 * Dosage results whose product amount is a volume, with one variant per input kind. The seed
 * variant has no pump. The dilution and hectare variants carry an optional amount per pump
 * filling. PPPInstructionsTextFactory formats the dilution amount in litres and the other amounts
 * in millilitres.
 */
package com.lanrotro.plantix.pesticides.ui

sealed interface VolumeDosage : ProductDosageOutput {

    data class MlPerSeeds(
        override val inputParams: SeedWeightInputParams.MlPerSeeds,
        override val primaryDosage: Double,
        override val secondaryDosage: Double,
    ) : VolumeDosage

    data class MlPerDilution(
        override val inputParams: DilutionInputParams.MlPerDilution,
        override val primaryDosage: Double,
        override val secondaryDosage: Double,
        override val secondaryPumpDosage: PumpDosage?,
    ) : VolumeDosage, ProductDosageOutput.WithPumpDosage

    data class MlPerHectare(
        override val inputParams: AreaInputParams.MlPerHectare,
        override val primaryDosage: Double,
        override val secondaryDosage: Double,
        override val secondaryPumpDosage: PumpDosage?,
    ) : VolumeDosage, ProductDosageOutput.WithPumpDosage
}

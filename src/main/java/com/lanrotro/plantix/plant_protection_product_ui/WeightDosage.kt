/*
 * Weight-based counterpart of VolumeDosage: each sealed case keeps its input params, a dilution
 * volume and the computed dosage weight with its unit. Only the dilution and hectare cases also
 * expose an optional pump dosage.
 */
package com.lanrotro.plantix.plant_protection_product_ui

import com.lanrotro.plantix.domain.unit.WeightUnit
import com.lanrotro.plantix.pesticides.ui.AreaInputParams
import com.lanrotro.plantix.pesticides.ui.DilutionInputParams
import com.lanrotro.plantix.pesticides.ui.PumpDosage
import com.lanrotro.plantix.pesticides.ui.SeedWeightInputParams

/**
 * Read dosageWeight together with dosageWeightUnit, because the default unit differs between
 * cases.
 */
sealed interface WeightDosage : PPPDosageOutput {
    val dosageWeight: Double
    val dosageWeightUnit: WeightUnit

    /**
     * Defaults to kilograms while the other cases default to grams. dosageWeight comes before
     * dilutionVolume here, unlike its siblings, so named arguments keep the two from being
     * swapped.
     */
    data class GramPerDilution(
        override val inputParams: DilutionInputParams.GramPerDilution,
        override val dosageWeight: Double,
        val dilutionVolume: Double,
        override val dosageWeightUnit: WeightUnit = WeightUnit.Kilogram,
        override val pumpDosage: PumpDosage?,
    ) : WeightDosage, PPPDosageOutput.WithPumpDosage

    data class GramPerHectare(
        override val inputParams: AreaInputParams.GramPerHectare,
        val dilutionVolume: Double,
        override val dosageWeight: Double,
        override val dosageWeightUnit: WeightUnit = WeightUnit.Gram,
        override val pumpDosage: PumpDosage?,
    ) : WeightDosage, PPPDosageOutput.WithPumpDosage

    /**
     * This case lacks pumpDosage because it does not implement WithPumpDosage.
     */
    data class GramPerSeeds(
        override val inputParams: SeedWeightInputParams.GramPerSeeds,
        val dilutionVolume: Double,
        override val dosageWeight: Double,
        override val dosageWeightUnit: WeightUnit = WeightUnit.Gram,
    ) : WeightDosage
}

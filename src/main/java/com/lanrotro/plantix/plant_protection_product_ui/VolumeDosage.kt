/*
 * Volume-based dosage results, one data class per input mode, each keeping the input params it
 * came from, a dilution volume and the computed dosage volume. Because the interface is sealed, a
 * when over it can cover every case without an else branch.
 */
package com.lanrotro.plantix.plant_protection_product_ui

import com.lanrotro.plantix.domain.unit.VolumeUnit
import com.lanrotro.plantix.pesticides.ui.AreaInputParams
import com.lanrotro.plantix.pesticides.ui.DilutionInputParams
import com.lanrotro.plantix.pesticides.ui.PumpDosage
import com.lanrotro.plantix.pesticides.ui.SeedWeightInputParams

/**
 * Read dosageVolume together with dosageVolumeUnit, because the default unit differs between
 * cases.
 */
sealed interface VolumeDosage : PPPDosageOutput {
    val dosageVolume: Double
    val dosageVolumeUnit: VolumeUnit

    /**
     * Defaults to liters, unlike the other two cases. pumpDosage is nullable, so consumers must
     * handle its absence.
     */
    data class MlPerDilution(
        override val inputParams: DilutionInputParams.MlPerDilution,
        val dilutionVolume: Double,
        override val dosageVolume: Double,
        override val dosageVolumeUnit: VolumeUnit = VolumeUnit.LITER,
        override val pumpDosage: PumpDosage?,
    ) : VolumeDosage, PPPDosageOutput.WithPumpDosage

    data class MlPerHectare(
        override val inputParams: AreaInputParams.MlPerHectare,
        val dilutionVolume: Double,
        override val dosageVolume: Double,
        override val dosageVolumeUnit: VolumeUnit = VolumeUnit.MILLILITER,
        override val pumpDosage: PumpDosage?,
    ) : VolumeDosage, PPPDosageOutput.WithPumpDosage

    /**
     * This case does not implement WithPumpDosage, so seed-based results carry no pump dosage.
     */
    data class MlPerSeeds(
        override val inputParams: SeedWeightInputParams.MlPerSeeds,
        val dilutionVolume: Double,
        override val dosageVolume: Double,
        override val dosageVolumeUnit: VolumeUnit = VolumeUnit.MILLILITER,
    ) : VolumeDosage
}

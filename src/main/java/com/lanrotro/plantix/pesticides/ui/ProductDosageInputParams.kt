package com.lanrotro.plantix.pesticides.ui

import android.os.Parcelable
import com.lanrotro.plantix.domain.plant_protection.Treatment
import com.lanrotro.plantix.domain.unit.AreaUnit
import com.lanrotro.plantix.domain.unit.WeightUnit

/**
 * What the user enters for the dosage calculation: an area, a dilution volume or a seed weight.
 */
sealed interface ProductDosageInputParams : Parcelable {

    sealed interface WithPumpSize : ProductDosageInputParams {
        val pumpSize: Int?
    }

    companion object {
        /**
         * The input the treatment's dosage unit asks for: an area for a dosage per hectare, a
         * volume for a dosage per dilution, a seed weight for a dosage per kilogram of seed.
         */
        fun create(
            treatment: Treatment,
            defaultInput: Double,
            defaultAreaUnit: AreaUnit,
            defaultSeedWeightUnit: WeightUnit,
            pumpSize: Int?,
        ): ProductDosageInputParams = when (treatment.dosageUnit) {
            Treatment.DosageUnit.ML_PER_HECTARE -> AreaInputParams.MlPerHectare(defaultInput, defaultAreaUnit, pumpSize)
            Treatment.DosageUnit.GRAM_PER_HECTARE -> AreaInputParams.GramPerHectare(defaultInput, defaultAreaUnit, pumpSize)
            Treatment.DosageUnit.ML_PER_DILUTION -> DilutionInputParams.MlPerDilution(defaultInput, pumpSize = pumpSize)
            Treatment.DosageUnit.GRAM_PER_DILUTION -> DilutionInputParams.GramPerDilution(defaultInput, pumpSize = pumpSize)
            Treatment.DosageUnit.ML_PER_KG_SEED -> SeedWeightInputParams.MlPerSeeds(defaultInput, defaultSeedWeightUnit)
            Treatment.DosageUnit.GRAM_PER_KG_SEED -> SeedWeightInputParams.GramPerSeeds(defaultInput, defaultSeedWeightUnit)
        }
    }
}

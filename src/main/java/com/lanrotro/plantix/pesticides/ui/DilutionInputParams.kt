/*
 * Holds dilution-based dosage input for liquid and solid products: the entered dilution amount,
 * its volume unit and an optional pump size. Both subtypes default the unit to LITER and the pump
 * size to null. newParams returns the same subtype, so the calculator's dilution branch stays the
 * same.
 */
package com.lanrotro.plantix.pesticides.ui

import com.lanrotro.plantix.domain.unit.VolumeUnit

import kotlinx.parcelize.Parcelize

sealed interface DilutionInputParams : ProductDosageInputParams.WithPumpSize {
    val dilutionInput: Double
    val dilutionUnit: VolumeUnit

    /**
     * The unit is not a parameter, so callers can change only the amount and the pump size here.
     */
    fun newParams(dilutionInput: Double, pumpSize: Int?): DilutionInputParams

    @Parcelize
    data class MlPerDilution(
        override val dilutionInput: Double,
        override val dilutionUnit: VolumeUnit = VolumeUnit.LITER,
        override val pumpSize: Int? = null,
    ) : DilutionInputParams {
        override fun newParams(
            dilutionInput: Double,
            pumpSize: Int?
        ): DilutionInputParams {
            // Builds a fresh instance instead of copying, so dilutionUnit always comes back as its
            // LITER default.
            return MlPerDilution(dilutionInput = dilutionInput, pumpSize = pumpSize)
        }
    }

    @Parcelize
    data class GramPerDilution(
        override val dilutionInput: Double,
        override val dilutionUnit: VolumeUnit = VolumeUnit.LITER,
        override val pumpSize: Int? = null,
    ) : DilutionInputParams {
        override fun newParams(
            dilutionInput: Double,
            pumpSize: Int?
        ): DilutionInputParams {
            // As in MlPerDilution, dilutionUnit resets to LITER because only two arguments are
            // passed.
            return GramPerDilution(dilutionInput = dilutionInput, pumpSize = pumpSize)
        }
    }
}

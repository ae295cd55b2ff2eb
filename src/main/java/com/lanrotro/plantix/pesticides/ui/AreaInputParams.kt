/*
 * Holds area-based dosage input for liquid (ml) and solid (gram) products: the entered area, its
 * unit, and the optional pump size required by ProductDosageInputParams.WithPumpSize. Callers
 * change values through newParams, which keeps the concrete subtype, so the calculator picks the
 * same branch afterwards.
 */
package com.lanrotro.plantix.pesticides.ui

import com.lanrotro.plantix.domain.unit.AreaUnit

import kotlinx.parcelize.Parcelize

sealed interface AreaInputParams : ProductDosageInputParams.WithPumpSize {
    val areaInput: Double
    val areaUnit: AreaUnit


    /**
     * Both subtypes implement this as a data-class copy, so all three values are replaced and the
     * subtype stays the same.
     */
    fun newParams(areaInput: Double, areaUnit: AreaUnit, pumpSize: Int?): AreaInputParams

    @Parcelize
    data class MlPerHectare(
        override val areaInput: Double,
        override val areaUnit: AreaUnit,
        override val pumpSize: Int?,
    ) : AreaInputParams {
        override fun newParams(
            areaInput: Double,
            areaUnit: AreaUnit,
            pumpSize: Int?
        ): AreaInputParams {
            return copy(areaInput = areaInput, areaUnit = areaUnit, pumpSize = pumpSize)
        }
    }

    @Parcelize
    data class GramPerHectare(
        override val areaInput: Double,
        override val areaUnit: AreaUnit,
        override val pumpSize: Int?,
    ) : AreaInputParams {
        override fun newParams(
            areaInput: Double,
            areaUnit: AreaUnit,
            pumpSize: Int?
        ): AreaInputParams {
            return copy(areaInput = areaInput, areaUnit = areaUnit, pumpSize = pumpSize)
        }
    }
}

/*
 * Holds the seed-weight input for seed-treatment dosages, split by whether the product amount is a
 * volume or a weight. Both variants are parcelable, so they can be placed in a bundle. newParams
 * replaces both values but keeps the variant, so an edited input stays the millilitre or gram kind
 * the treatment asked for.
 */
package com.lanrotro.plantix.pesticides.ui

import com.lanrotro.plantix.domain.unit.WeightUnit

import kotlinx.parcelize.Parcelize

/**
 * Seed treatment input: the seed weight and its unit. Seed treatments use no pump.
 */
sealed interface SeedWeightInputParams : ProductDosageInputParams {
    val seedWeightInput: Double
    val seedWeightUnit: WeightUnit

    /**
     * Example: MlPerSeeds(1.0, Kilogram).newParams(5.0, Gram) gives MlPerSeeds(5.0, Gram).
     */
    fun newParams(seedWeightInput: Double, seedWeightUnit: WeightUnit): SeedWeightInputParams

    @Parcelize
    data class MlPerSeeds(
        override val seedWeightInput: Double,
        override val seedWeightUnit: WeightUnit,
    ) : SeedWeightInputParams {
        override fun newParams(seedWeightInput: Double, seedWeightUnit: WeightUnit): SeedWeightInputParams {
            return copy(seedWeightInput = seedWeightInput, seedWeightUnit = seedWeightUnit)
        }
    }

    @Parcelize
    data class GramPerSeeds(
        override val seedWeightInput: Double,
        override val seedWeightUnit: WeightUnit,
    ) : SeedWeightInputParams {
        override fun newParams(seedWeightInput: Double, seedWeightUnit: WeightUnit): SeedWeightInputParams {
            return copy(seedWeightInput = seedWeightInput, seedWeightUnit = seedWeightUnit)
        }
    }
}

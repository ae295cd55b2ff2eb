/*
 * Turns a treatment's dilution and dosage ranges plus the user's input into a dosage result.
 * calculate reduces each range to a floored midpoint, picks a formula by the concrete input type,
 * and wraps the numbers in the matching VolumeDosage or WeightDosage. Dilution and area results
 * also get an optional pump breakdown, split into refills rounded by roundPumpRefills.
 */
package com.lanrotro.plantix.pesticides.ui

import com.lanrotro.plantix.domain.plant_protection.Treatment
import com.lanrotro.plantix.domain.unit.AreaUnit
import com.lanrotro.plantix.domain.unit.VolumeUnit
import com.lanrotro.plantix.domain.unit.WeightUnit

import kotlin.math.floor
import kotlin.math.roundToInt

object ProductDosageCalculator {

    fun calculate(
        treatment: Treatment,
        inputParams: ProductDosageInputParams
    ): ProductDosageOutput {
        // Each min–max range becomes a single floored midpoint, and every branch below works only
        // from these two numbers.
        val averageDilution = treatment.dilutionMin.getFlooredAverage(treatment.dilutionMax)
        val averageDosage = treatment.dosageMin.getFlooredAverage(treatment.dosageMax)

        // There is no `else` branch, so this compiles only while these six branches cover every
        // subtype of ProductDosageInputParams.
        return when (inputParams) {

            is SeedWeightInputParams.MlPerSeeds -> {
                // Seed branches attach no pump dosage. The weight variant clamps its secondary
                // amount to at least 1.0; this volume variant does not.
                val primaryDosage = inputParams.seedWeightInput
                    .times(WeightUnit.Kilogram.valueTo(inputParams.seedWeightUnit, averageDilution))
                val secondaryDosage = averageDosage
                    .times(inputParams.seedWeightUnit.to(WeightUnit.Kilogram, inputParams.seedWeightInput))
                VolumeDosage.MlPerSeeds(
                    inputParams = inputParams,
                    primaryDosage = primaryDosage,
                    secondaryDosage = secondaryDosage
                )
            }

            is SeedWeightInputParams.GramPerSeeds -> {
                val primaryDosage = inputParams.seedWeightInput
                    .times(WeightUnit.Kilogram.valueTo(inputParams.seedWeightUnit, averageDilution))
                val secondaryDosage = averageDosage
                    .times(inputParams.seedWeightUnit.to(WeightUnit.Kilogram, inputParams.seedWeightInput))
                    .coerceAtLeast(1.0)
                WeightDosage.GramPerSeeds(
                    inputParams = inputParams,
                    primaryDosage = primaryDosage,
                    secondaryDosage = secondaryDosage,
                )
            }

            is DilutionInputParams.MlPerDilution -> {
                // For liquids, the entered dilution is itself the primary amount. The product
                // amount scales it by dosage per dilution, with the dosage first converted from
                // milliliters to liters.
                val averageDosageInLiter = VolumeUnit.MILLILITER.to(VolumeUnit.LITER, averageDosage)
                val secondaryDosage = inputParams.dilutionInput.times(averageDosageInLiter.div(averageDilution))
                VolumeDosage.MlPerDilution(
                    inputParams = inputParams,
                    primaryDosage = inputParams.dilutionInput,
                    secondaryDosage = secondaryDosage,
                    secondaryPumpDosage = createPumpDosageIfNeeded(
                        amount = secondaryDosage,
                        input = inputParams.dilutionInput,
                        pumpSize = inputParams.pumpSize,
                    )
                )
            }

            is DilutionInputParams.GramPerDilution -> {
                // The roles swap here: the computed product amount is primary, the entered
                // dilution is secondary, and the pump split uses the product amount.
                val averageDosageInLiter = WeightUnit.Gram.to(WeightUnit.Kilogram, averageDosage)
                val primaryDosage = inputParams.dilutionInput.times(averageDosageInLiter.div(averageDilution))
                WeightDosage.GramPerDilution(
                    inputParams = inputParams,
                    primaryDosage = primaryDosage,
                    secondaryDosage = inputParams.dilutionInput,
                    secondaryPumpDosage = createPumpDosageIfNeeded(
                        amount = primaryDosage,
                        input = inputParams.dilutionInput,
                        pumpSize = inputParams.pumpSize,
                    )
                )
            }

            is AreaInputParams.MlPerHectare -> {
                // Area branches pass the computed primaryDosage, not the entered area, as the pump
                // input, so refills are counted from that amount.
                val primaryDosage = inputParams.areaInput.times(
                    AreaUnit.Hectare.valueTo(inputParams.areaUnit, averageDilution)
                )
                val secondaryDosage = averageDosage
                    .times(inputParams.areaUnit.to(AreaUnit.Hectare, inputParams.areaInput))
                    .coerceAtLeast(1.0)
                VolumeDosage.MlPerHectare(
                    inputParams = inputParams,
                    primaryDosage = primaryDosage,
                    secondaryDosage = secondaryDosage,
                    secondaryPumpDosage = createPumpDosageIfNeeded(
                        amount = secondaryDosage,
                        input = primaryDosage,
                        pumpSize = inputParams.pumpSize,
                    )
                )
            }

            is AreaInputParams.GramPerHectare -> {
                val primaryDosage = inputParams.areaInput.times(
                    AreaUnit.Hectare.valueTo(inputParams.areaUnit, averageDilution)
                )
                // Unlike the ml branch, this scales the dosage with valueTo instead of converting
                // the area with `to`; both results are clamped to at least 1.0.
                val secondaryDosage = inputParams.areaInput
                    .times(AreaUnit.Hectare.valueTo(inputParams.areaUnit, averageDosage))
                    .coerceAtLeast(1.0)
                WeightDosage.GramPerHectare(
                    inputParams = inputParams,
                    primaryDosage = primaryDosage,
                    secondaryDosage = secondaryDosage,
                    secondaryPumpDosage = createPumpDosageIfNeeded(
                        amount = secondaryDosage,
                        input = primaryDosage,
                        pumpSize = inputParams.pumpSize,
                    )
                )
            }
        }
    }

    fun createPumpDosageIfNeeded(amount: Double, input: Double, pumpSize: Int?): PumpDosage? {
        // A null or zero pump size gives no breakdown, which also keeps the division by pumpSize
        // below away from zero.
        pumpSize?.takeIf { it != 0 } ?: return null
        // Scales the total to one full pump: an amount of 20 over an input of 10 with a pump of 16
        // gives 32 per pump.
        val amountPerPump = amount.div(input).times(pumpSize)
        // For example, 10 / 16 = 0.625, which roundPumpRefills turns into 1.0.
        val pumpCount = roundPumpRefills(input / pumpSize)
        return PumpDosage(
            pumpSize = pumpSize,
            amountPerPump = amountPerPump,
            pumpCount = pumpCount
        )
    }

    /**
     * Dividing by the Float 2f still yields a Double, which is then floored; 3.0 and 6.0 give 4.0.
     */
    internal fun Double.getFlooredAverage(other: Double): Double = floor((this + other) / 2f)

    /**
     * Non-extension form that delegates to the extension above.
     */
    fun getFlooredAverage(a: Double, b: Double): Double = a.getFlooredAverage(b)

    // Rounds to the nearest whole refill, bumping values that would be rounded down by half a refill.
    fun roundPumpRefills(value: Double): Double {
        val rounded = value.roundToInt().toDouble()
        // 2.3 rounds to 2, which is below 2.3, so it becomes 2.5; 2.7 rounds to 3 and stays; 2.5
        // rounds up to 3.
        return if (rounded < value) rounded + 0.5 else rounded
    }
}

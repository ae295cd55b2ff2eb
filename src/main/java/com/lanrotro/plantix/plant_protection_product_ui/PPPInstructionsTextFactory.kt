/*
 * Turns a calculated dosage and its treatment into the texts of the calculator card.
 * createStyledDosageText picks the product amount and either the water volume or the seed weight
 * by variant, formats the amount in the variant's unit, and appends a pump line when the result
 * has a pump dosage. The other methods build the frequency, pre-harvest and total texts from the
 * treatment alone. Every text goes through styled, which fills the numbered placeholders of a
 * string resource and bolds each argument.
 */
package com.lanrotro.plantix.plant_protection_product_ui

import android.content.res.Resources
import androidx.core.text.bold
import androidx.core.text.buildSpannedString
import com.lanrotro.plantix.domain.plant_protection.Treatment
import com.lanrotro.plantix.domain.unit.VolumeUnit
import com.lanrotro.plantix.domain.unit.WeightUnit
import com.lanrotro.plantix.pesticides.ui.ProductDosageOutput
import com.lanrotro.plantix.pesticides.ui.VolumeDosage
import com.lanrotro.plantix.pesticides.ui.WeightDosage
import com.lanrotro.plantix.res.R
import com.lanrotro.plantix.unit_ui.UnitFormatUtils

/**
 * The texts of the dosage calculator: how much product goes into how much water (or onto how much
 * seed), per pump filling, how often, the waiting time before harvest and the total amount. The
 * amounts are bold.
 */
class PPPInstructionsTextFactory(private val resources: Resources) {

    /**
     * For seed results the second quantity is the input seed weight in its chosen unit. For
     * dilution and hectare results it is the water from the result, shown in litres.
     */
    fun createStyledDosageText(dosageResult: ProductDosageOutput): CharSequence {
        val product = formatProductAmount(dosageResult, productAmount(dosageResult))
        val dosageText = when (dosageResult) {
            is VolumeDosage.MlPerSeeds -> seedsText(product, dosageResult.inputParams.seedWeightInput, dosageResult.inputParams.seedWeightUnit)
            is WeightDosage.GramPerSeeds -> seedsText(product, dosageResult.inputParams.seedWeightInput, dosageResult.inputParams.seedWeightUnit)
            is WeightDosage.GramPerDilution -> waterText(product, dosageResult.secondaryDosage)
            else -> waterText(product, dosageResult.primaryDosage)
        }
        // The single dosage line is returned unchanged if the result has no pump support or its
        // pump dosage is null.
        val pumpDosage = (dosageResult as? ProductDosageOutput.WithPumpDosage)?.secondaryPumpDosage
            ?: return dosageText
        return buildSpannedString {
            append(dosageText)
            append(System.lineSeparator())
            // The pump line uses the same unit as the main amount, gives the pump size in litres
            // and shows pumpCount as a floating-point number.
            append(
                styled(
                    R.string.ppp_instructions_dosage_pump,
                    formatProductAmount(dosageResult, pumpDosage.amountPerPump),
                    UnitFormatUtils.format(pumpDosage.pumpSize.toDouble(), VolumeUnit.LITER, true, resources),
                    UnitFormatUtils.formatFloatingPoint(pumpDosage.pumpCount),
                )
            )
        }
    }

    /**
     * Example: treatmentsMin 2, treatmentsMax 3 and an interval of 7 to 7 days give the bold
     * arguments "2–3" and "7".
     */
    fun createStyledApplicationFrequencyText(treatment: Treatment): CharSequence = styled(
        R.string.ppp_instructions_application_frequency,
        range(treatment.treatmentsMin, treatment.treatmentsMax),
        range(treatment.intervalDaysMin, treatment.intervalDaysMax),
    )

    /** Null when the treatment names no waiting time before harvest. */
    fun createStyledPreHarvestText(treatment: Treatment): CharSequence? =
        treatment.preHarvestIntervalDays?.let { days -> styled(R.string.ppp_instructions_pre_harvest, days.toString()) }

    /** Null when the treatment is applied only once, as the dosage text then says it all. */
    fun createStyledTotalDosageAmountText(treatment: Treatment, dosageResult: ProductDosageOutput): CharSequence? =
        treatment.treatmentsMax.takeIf { it > 1 }?.let { treatments ->
            styled(R.string.ppp_instructions_total_amount, treatments.toString(), formatProductAmount(dosageResult, productAmount(dosageResult) * treatments))
        }

    private fun waterText(product: String, waterInLiter: Double): CharSequence = styled(
        R.string.ppp_instructions_dosage_water,
        product,
        UnitFormatUtils.format(waterInLiter, VolumeUnit.LITER, true, resources),
    )

    private fun seedsText(product: String, seedWeight: Double, seedWeightUnit: WeightUnit): CharSequence = styled(
        R.string.ppp_instructions_dosage_seeds,
        product,
        UnitFormatUtils.format(seedWeight, seedWeightUnit, true, resources),
    )

    /** The product amount of the result, in the unit [formatProductAmount] gives it for the variant. */
    private fun productAmount(dosageResult: ProductDosageOutput): Double = when (dosageResult) {
        is WeightDosage.GramPerDilution -> dosageResult.primaryDosage
        else -> dosageResult.secondaryDosage
    }

    /**
     * Dilution amounts are shown in litres or kilograms, and all other amounts in millilitres or
     * grams. The dilution branches must stay above their broader VolumeDosage and WeightDosage
     * branches, or those would catch them. Because the when returns a value over a sealed type,
     * any new direct subtype of ProductDosageOutput needs a branch here.
     */
    private fun formatProductAmount(dosageResult: ProductDosageOutput, amount: Double): String {
        return when (dosageResult) {
            is VolumeDosage.MlPerDilution -> UnitFormatUtils.format(amount, VolumeUnit.LITER, true, resources)
            is VolumeDosage -> UnitFormatUtils.format(amount, VolumeUnit.MILLILITER, true, resources)
            is WeightDosage.GramPerDilution -> UnitFormatUtils.format(amount, WeightUnit.Kilogram, true, resources)
            is WeightDosage -> UnitFormatUtils.format(amount, WeightUnit.Gram, true, resources)
        }
    }

    /**
     * Example: range(2, 2) gives "2" and range(1, 3) gives "1–3" with an en dash.
     */
    private fun range(min: Int, max: Int): String = if (min == max) "$min" else "$min–$max"

    /** The string with each argument in bold. */
    private fun styled(textRes: Int, vararg arguments: String): CharSequence {
        // The template is never passed to String.format. Only %n$s placeholders are replaced, and
        // any other percent sequence stays as literal text.
        val template = resources.getString(textRes)
        return buildSpannedString {
            var last = 0
            Regex("%(\\d+)\\\$s").findAll(template).forEach { match ->
                val argument = match.groupValues[1].toIntOrNull()?.let { arguments.getOrNull(it - 1) } ?: return@forEach
                append(template.substring(last, match.range.first))
                bold { append(argument) }
                // Example: "Use %1$s in %2$s" with "5 ml" and "1 l" gives "Use ", bold "5 ml", "
                // in ", bold "1 l". The final append then adds whatever follows the last replaced
                // placeholder.
                last = match.range.last + 1
            }
            append(template.substring(last))
        }
    }
}

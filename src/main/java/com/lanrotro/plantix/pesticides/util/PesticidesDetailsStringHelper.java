/*
 * Builds the styled dosage text shown for a pesticide. It picks a PesticidesCalculator method by
 * the pesticide's dosage unit, formats the entered quantity and the computed amount into a string
 * resource, and sets a medium-font span on each inserted value. Without a pump, seed and area
 * texts get one extra dilution line when the dilution is positive. With a positive pump capacity
 * they get a per-pump amount line and a refill count line instead; the liquid-volume text gets the
 * pump lines but never a plain dilution line. Later helpers append to the builder that earlier
 * ones return.
 */
package com.lanrotro.plantix.pesticides.util;

import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.domain.Pesticide;
import com.lanrotro.plantix.pesticides.data.DosageUnit;
import com.lanrotro.plantix.ui.view.PlantixFont;
import com.lanrotro.plantix.unit.AreaUnit;
import com.lanrotro.plantix.unit.UnitFormatUtils;
import com.lanrotro.plantix.domain.unit.VolumeUnit;
import com.lanrotro.plantix.domain.unit.WeightUnit;
import com.lanrotro.plantix.util.StringUtils;

import java.util.Locale;

public class PesticidesDetailsStringHelper {

    public static CharSequence getAndCalculateStyledSpannable(Resources res, double entitySize, Pesticide pesticide,
                                                              WeightUnit customWeightInputUnit, AreaUnit customAreaInputUnit,
                                                              int pumpCapacity) {
        // Each call builds a fresh calculator from the pesticide's dosage and dilution.
        PesticidesCalculator calculatePesticides =
                new PesticidesCalculator(pesticide.getDosage(), pesticide.getDilution());
        DosageUnit dosageUnit = DosageUnit.byKey(pesticide.getDosageUnit());
        // entitySize means area for the hectare units, seed weight for the per-kg-seed units and
        // liters for ML_PER_DILUTION; the weight unit is used only by the seed cases and the area
        // unit only by the hectare cases. A null from byKey makes this switch throw
        // NullPointerException.
        switch (dosageUnit) {
            case ML_PER_HECTARE:
                PesticidesCalculator.VolumePerAreaDosageResult volumePerAreaDosage =
                        calculatePesticides.calculateMlPerHa(entitySize, customAreaInputUnit);
                // Any capacity above 0 switches to the texts with pump lines.
                if (shouldUsePump(pumpCapacity)) {
                    return getMlPerAreaForPumpSpannable(res, volumePerAreaDosage, pumpCapacity);
                } else {
                    return getMlPerAreaSpannable(res, volumePerAreaDosage);
                }
            case GRAM_PER_HECTARE:
                PesticidesCalculator.WeightPerAreaDosageResult weightPerAreaDosage =
                        calculatePesticides.calculateGramPerArea(entitySize, customAreaInputUnit);
                if (shouldUsePump(pumpCapacity)) {
                    return getGramPerAreaForPumpSpannable(res, weightPerAreaDosage, pumpCapacity);
                } else {
                    return getWeightPerAreaSpannable(res, weightPerAreaDosage);
                }
            case ML_PER_DILUTION:
                PesticidesCalculator.VolumePerDilutionResult volumePerDilutionDosage =
                        calculatePesticides.calculateMlPerDilution(entitySize);
                if (shouldUsePump(pumpCapacity)) {
                    return getMlPerVolumeForPumpSpannable(res, volumePerDilutionDosage, pumpCapacity);
                } else {
                    return getMlPerVolumeSpannable(res, volumePerDilutionDosage);
                }
            case GRAM_PER_KILO_GRAM_SEED:
                PesticidesCalculator.WeightPerWeightDosageResult weightPerWeightDosage =
                        calculatePesticides.calculateGramPerKg(entitySize, customWeightInputUnit);
                if (shouldUsePump(pumpCapacity)) {
                    return getGramPerSeedForPumpSpannable(res, weightPerWeightDosage, pumpCapacity);
                } else {
                    return getGramWeightPerSeedSpannable(res, weightPerWeightDosage);
                }
            case ML_PER_KILO_GRAM_SEED:
                PesticidesCalculator.VolumePerWeightDosageResult volumePerWeightDosage =
                        calculatePesticides.calculateMlPerKg(entitySize, customWeightInputUnit);
                if (shouldUsePump(pumpCapacity)) {
                    return getMlPerWeightForPumpSpannable(res, volumePerWeightDosage, pumpCapacity);
                } else {
                    return getMlPerWeightSeedSpannable(res, volumePerWeightDosage);
                }
            default:
                // Any other dosage unit is rejected, with the pesticide id in the message.
                throw new IllegalArgumentException("No case found '" + dosageUnit + "' for pesticide with id = '" + pesticide.getPesticideId() + "'");
        }
    }

    private static CharSequence getMlPerVolumeSpannable(Resources res, PesticidesCalculator.VolumePerDilutionResult volumePerDilutionDosage) {
        String application = res.getString(R.string.pesticides_detailed_application_to_volume);
        // The first placeholder receives the computed liters and the second the entered volume; no
        // dilution line is added for this unit.
        String outAmount = UnitFormatUtils.format(volumePerDilutionDosage.dosageResult, VolumeUnit.LITER, false, res);
        // inputUnit.unit is a string resource id, resolved here to the unit label.
        String inAmount = UnitFormatUtils.format(UnitFormatUtils.formatFloatingPoint(volumePerDilutionDosage.input), res.getString(volumePerDilutionDosage.inputUnit.unit));
        return getStyledSpannable(application, outAmount, inAmount);
    }

    private static CharSequence getGramWeightPerSeedSpannable(Resources res, PesticidesCalculator.WeightPerWeightDosageResult gramPerWeightDosageResult) {
        String message = res.getString(R.string.pesticides_detailed_application_to_seeds);
        // The first placeholder gets the entered seed weight and the second the computed grams;
        // this order must match the index pairing in getStyledSpannable.
        String weight = UnitFormatUtils.format(UnitFormatUtils.formatFloatingPoint(gramPerWeightDosageResult.input), res.getString(gramPerWeightDosageResult.inputUnit.unit));
        String grams = UnitFormatUtils.format(gramPerWeightDosageResult.dosageResult, WeightUnit.Gram, false, res);
        SpannableStringBuilder withoutDilution = getStyledSpannable(message, weight, grams);
        return appendDilution(withoutDilution, res, gramPerWeightDosageResult.dilution);
    }

    private static CharSequence getMlPerWeightSeedSpannable(Resources res, PesticidesCalculator.VolumePerWeightDosageResult mlPerWeightCalculation) {
        String message = res.getString(R.string.pesticides_detailed_application_to_seeds);
        String weight = UnitFormatUtils.format(UnitFormatUtils.formatFloatingPoint(mlPerWeightCalculation.input), res.getString(mlPerWeightCalculation.inputUnit.unit));
        // Same layout as the gram text, with the amount formatted in milliliters.
        String milliliters = UnitFormatUtils.format(mlPerWeightCalculation.dosageResult, VolumeUnit.MILLILITER, false, res);
        SpannableStringBuilder withoutDilution = getStyledSpannable(message, weight, milliliters);
        return appendDilution(withoutDilution, res, mlPerWeightCalculation.dilution);
    }

    private static CharSequence getWeightPerAreaSpannable(Resources res, PesticidesCalculator.WeightPerAreaDosageResult dosage) {
        String message = res.getString(R.string.pesticides_detailed_application_to_area);
        // The area is shown in the unit the user chose and the amount in grams.
        String inputAmount = UnitFormatUtils.format(UnitFormatUtils.formatFloatingPoint(dosage.input), res.getString(dosage.inputUnit.unit));
        String gramValue = UnitFormatUtils.format(dosage.dosageResult, WeightUnit.Gram, false, res);
        SpannableStringBuilder basicText = getStyledSpannable(message, inputAmount, gramValue);
        return appendDilution(basicText, res, dosage.dilution);
    }

    private static CharSequence getMlPerAreaSpannable(Resources res, PesticidesCalculator.VolumePerAreaDosageResult dosage) {
        String message = res.getString(R.string.pesticides_detailed_application_to_area);
        String inputAmount = UnitFormatUtils.format(UnitFormatUtils.formatFloatingPoint(dosage.input), res.getString(dosage.inputUnit.unit));
        // Same as the weight variant, with the amount formatted in milliliters.
        String mlAmount = UnitFormatUtils.format(dosage.dosageResult, VolumeUnit.MILLILITER, false, res);
        SpannableStringBuilder basicText = getStyledSpannable(message, inputAmount, mlAmount);
        return appendDilution(basicText, res, dosage.dilution);
    }

    private static SpannableStringBuilder appendDilution(SpannableStringBuilder dosageText, Resources resources, double dilution) {
        // A dilution of zero or less leaves the text unchanged.
        if (dilution > 0) {
            // append dilution
            String message = resources.getString(R.string.pesticides_detailed_application_dilution);
            // The span start is taken from the raw template, which lines up with the formatted
            // text only as long as nothing before the %s is itself a format specifier; the
            // template must contain a literal %s.
            int valuePlacement = message.indexOf("%s");
            String dilutionL = UnitFormatUtils.format(dilution, VolumeUnit.LITER, false, resources);
            final SpannableString dilutionMessage =
                    new SpannableString(String.format(Locale.getDefault(), message, dilutionL));
            // Only the inserted liter value is set in medium font, not the surrounding words.
            dilutionMessage.setSpan(PlantixFont.robotoMedium(),
                    valuePlacement, valuePlacement + dilutionL.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The dilution goes on a new line, separated by the platform line separator.
            dosageText.append(System.lineSeparator()).append(dilutionMessage);
        }
        return dosageText;
    }

    private static SpannableStringBuilder getStyledSpannable(String message,
                                                             String firstVal, String secondVal) {
        // placements[0] is paired with firstVal and placements[1] with secondVal, so callers must
        // pass the values in the order the template expects them.
        int[] placements = StringUtils.getStartIndices(message, firstVal, secondVal);
        // Formatting uses the default locale, and each span covers exactly the length of its value
        // string.
        final SpannableStringBuilder builder = new SpannableStringBuilder(String.format(Locale.getDefault(), message, firstVal, secondVal));
        builder.setSpan(PlantixFont.robotoMedium(),
                placements[0], placements[0] + firstVal.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(PlantixFont.robotoMedium(),
                placements[1], placements[1] + secondVal.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    private static CharSequence getMlPerVolumeForPumpSpannable(Resources res, PesticidesCalculator.VolumePerDilutionResult volumePerDilutionDosage, int pumpCapacityL) {
        String messageForPump = res.getString(R.string.pesticides_detailed_application_to_volume);
        String volumeAmount = UnitFormatUtils.format(UnitFormatUtils.formatFloatingPoint(volumePerDilutionDosage.input), res.getString(volumePerDilutionDosage.inputUnit.unit));
        String volumeLiter = UnitFormatUtils.format(volumePerDilutionDosage.dosageResult, VolumeUnit.LITER, false, res);
        // Same placeholder order as the plain volume text: computed liters first, entered volume
        // second.
        SpannableStringBuilder builder = getStyledSpannable(messageForPump, volumeLiter, volumeAmount);
        // The entered volume is passed as the dilution, so the per-pump amount is liters per liter
        // of spray times the capacity, e.g. 0.05 L for 10 L with a 15 L pump gives 0.075 L.
        return appendLDilutionForPump(builder, res, volumePerDilutionDosage.dosageResult, volumePerDilutionDosage.input, pumpCapacityL);
    }

    /**
     * The pump line uses the seed dilution. For an input of 0 that dilution is 0, and no pump
     * lines are added.
     */
    private static CharSequence getGramPerSeedForPumpSpannable(Resources res, PesticidesCalculator.WeightPerWeightDosageResult gramPerWeightDosage, int pumpCapacityL) {
        String message = res.getString(R.string.pesticides_detailed_application_to_seeds);
        String weightMessage = UnitFormatUtils.format(UnitFormatUtils.formatFloatingPoint(gramPerWeightDosage.input), res.getString(gramPerWeightDosage.inputUnit.unit));
        String weightSeed = UnitFormatUtils.format(gramPerWeightDosage.dosageResult, WeightUnit.Gram, false, res);

        SpannableStringBuilder builder = getStyledSpannable(message, weightMessage, weightSeed);
        // The result's dilution, not the input, is the divisor for the pump lines.
        return appendGramDilutionForPump(builder, res, gramPerWeightDosage.dosageResult, gramPerWeightDosage.dilution, pumpCapacityL);
    }

    private static CharSequence getMlPerWeightForPumpSpannable(Resources res,
                                                               PesticidesCalculator.VolumePerWeightDosageResult mlPerWeightDosage, int pumpCapacityL) {
        String message = res.getString(R.string.pesticides_detailed_application_to_seeds);
        String weight = UnitFormatUtils.format(UnitFormatUtils.formatFloatingPoint(mlPerWeightDosage.input), res.getString(mlPerWeightDosage.inputUnit.unit));
        String volumeMl = UnitFormatUtils.format(mlPerWeightDosage.dosageResult, VolumeUnit.MILLILITER, false, res);
        SpannableStringBuilder mlMessage = getStyledSpannable(message, weight, volumeMl);
        // The per-pump line divides the ml result by the seed dilution.
        return appendMlDilutionForPump(mlMessage, res, mlPerWeightDosage.dosageResult, mlPerWeightDosage.dilution, pumpCapacityL);
    }

    private static CharSequence getMlPerAreaForPumpSpannable(Resources res, PesticidesCalculator.VolumePerAreaDosageResult volumePerAreaDosage, int pumpCapacityL) {
        String message = res.getString(R.string.pesticides_detailed_application_to_area);
        String volumeAmount = UnitFormatUtils.format(UnitFormatUtils.formatFloatingPoint(volumePerAreaDosage.input), res.getString(volumePerAreaDosage.inputUnit.unit));
        String volumeMl = UnitFormatUtils.format(volumePerAreaDosage.dosageResult, VolumeUnit.MILLILITER, false, res);
        // The first placeholder is the entered area and the second the computed milliliters.
        SpannableStringBuilder mlForPump = getStyledSpannable(message, volumeAmount, volumeMl);
        return appendMlDilutionForPump(mlForPump, res, volumePerAreaDosage.dosageResult, volumePerAreaDosage.dilution, pumpCapacityL);
    }

    private static CharSequence getGramPerAreaForPumpSpannable(Resources res, PesticidesCalculator.WeightPerAreaDosageResult weightPerAreaDosage, int pumpCapacityL) {
        String message = res.getString(R.string.pesticides_detailed_application_to_area);
        String areaAmount = UnitFormatUtils.format(UnitFormatUtils.formatFloatingPoint(weightPerAreaDosage.input), res.getString(weightPerAreaDosage.inputUnit.unit));
        String weightGram = UnitFormatUtils.format(weightPerAreaDosage.dosageResult, WeightUnit.Gram, false, res);

        SpannableStringBuilder gramForPumpStr = getStyledSpannable(message, areaAmount, weightGram);
        // Shares appendGramDilutionForPump with the seed gram text, so the per-pump amount is
        // given in grams.
        return appendGramDilutionForPump(gramForPumpStr, res, weightPerAreaDosage.dosageResult, weightPerAreaDosage.dilution, pumpCapacityL);
    }

    private static SpannableStringBuilder appendMlDilutionForPump(SpannableStringBuilder message, Resources res, double dosageInMl, double dilutionL, int pumpCapacityL) {
        // No pump lines are added when the dilution is zero or less, which also avoids dividing by
        // it.
        if (dilutionL <= 0) {
            return message;
        }
        String equalDilution = res.getString(R.string.pesticide_detailed_application_pump_dilution);
        // The per-pump amount is the dosage per liter of dilution times the capacity, e.g. 200 ml
        // over 100 L with a 15 L pump gives 30 ml.
        double dilutionInMlForPump = (dosageInMl / dilutionL * pumpCapacityL);
        String dosageInMlForPump = UnitFormatUtils.format(dilutionInMlForPump, VolumeUnit.MILLILITER, false, res);
        String pumpCapacityText = UnitFormatUtils.format(pumpCapacityL, VolumeUnit.LITER, true, res);

        // The pump capacity goes first and the per-pump amount second in the pump dilution
        // template.
        SpannableStringBuilder dilutionMsg = getStyledSpannable(equalDilution, pumpCapacityText, dosageInMlForPump);
        message.append(System.lineSeparator()).append(dilutionMsg);

        // The refill line divides the same dilution by the pump capacity.
        return appendRefillTimes(message, res, pumpCapacityL, dilutionL);
    }

    private static SpannableStringBuilder appendLDilutionForPump(SpannableStringBuilder message, Resources res, double dosageInL, double dilutionL, int pumpCapacityL) {
        // There is no zero guard here: dilutionL is the divisor for both the per-pump amount and
        // the refill count.
        String equalDilution = res.getString(R.string.pesticide_detailed_application_pump_dilution);
        double dilutionInLForPump = (dosageInL / dilutionL * pumpCapacityL);
        String dosageInLForPumpStr = UnitFormatUtils.format(dilutionInLForPump, VolumeUnit.LITER, false, res);
        String pumpCapacityText = UnitFormatUtils.format(pumpCapacityL, VolumeUnit.LITER, true, res);

        SpannableStringBuilder dilutionMsg = getStyledSpannable(equalDilution, pumpCapacityText, dosageInLForPumpStr);
        message.append(System.lineSeparator()).append(dilutionMsg);

        return appendRefillTimes(message, res, pumpCapacityL, dilutionL);
    }

    private static SpannableStringBuilder appendGramDilutionForPump(SpannableStringBuilder message, Resources res, double dosageInG, double dilution, int pumpCapacityL) {
        // Same guard and formula as the ml variant, with the per-pump amount formatted in grams,
        // e.g. 40 g over 200 L with a 10 L pump gives 2 g.
        if (dilution <= 0) {
            return message;
        }
        String equalDilution = res.getString(R.string.pesticide_detailed_application_pump_dilution);
        double dilutionInGForPump = (dosageInG / dilution * pumpCapacityL);
        String dosageInGForPumpStr = UnitFormatUtils.format(dilutionInGForPump, WeightUnit.Gram, false, res);
        String pumpCapacityText = UnitFormatUtils.format(pumpCapacityL, VolumeUnit.LITER, true, res);

        SpannableStringBuilder dilutionMsg = getStyledSpannable(equalDilution, pumpCapacityText, dosageInGForPumpStr);
        message.append(System.lineSeparator()).append(dilutionMsg);

        return appendRefillTimes(message, res, pumpCapacityL, dilution);
    }

    private static SpannableStringBuilder appendRefillTimes(SpannableStringBuilder message, Resources res, int pumpCapacityL, double dilution) {
        // Refills are the dilution volume divided by the pump capacity, e.g. 100 L with a 15 L
        // pump gives about 6.67 before roundPumpRefills.
        double totalUseForDilution = UnitFormatUtils.roundPumpRefills((dilution / pumpCapacityL));
        String refillTimesStr = res.getString(R.string.pesticide_detailed_application_pump_refill);
        // The span start uses the template's %s index, under the same assumption as in
        // appendDilution.
        int valIndex = refillTimesStr.indexOf("%s");
        // String.valueOf on a double always keeps a decimal part, such as 7.0, and ignores the
        // locale used for the template.
        String refillTimesPresentable = String.valueOf(totalUseForDilution);
        final SpannableString refillNote =
                new SpannableString(String.format(Locale.getDefault(), refillTimesStr, refillTimesPresentable));
        refillNote.setSpan(PlantixFont.robotoMedium(),
                valIndex, valIndex + refillTimesPresentable.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Returns the same builder it was given, so the whole chain ends with all lines in one
        // text.
        message.append(System.lineSeparator()).append(refillNote);
        return message;
    }

    private static boolean shouldUsePump(int pumpCapacityL) {
        // A capacity of zero or less selects the texts without pump lines.
        return pumpCapacityL > 0;
    }
}

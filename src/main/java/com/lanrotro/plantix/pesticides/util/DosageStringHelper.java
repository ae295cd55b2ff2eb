/*
 * Builds the localized dosage text shown for a pesticide. The public method maps the pesticide's
 * dosage unit key to one of four cases. A PesticidesCalculator converts the dosage into the user's
 * weight or area unit. The numeric result and its units then go to a private formatter, which
 * picks a rounding precision and fills a string resource through getValueString.
 */
package com.lanrotro.plantix.pesticides.util;

import android.content.res.Resources;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.domain.Pesticide;
import com.lanrotro.plantix.pesticides.data.DosageUnit;
import com.lanrotro.plantix.pesticides.data.VolumeUnit;
import com.lanrotro.plantix.unit.AreaUnit;
import com.lanrotro.plantix.domain.unit.WeightUnit;
import com.lanrotro.plantix.util.RoundDecimalsUtil;

import java.util.Locale;

public final class DosageStringHelper {

    /**
     * Takes both of the user's preferred units, but only one is used: the area unit for
     * per-hectare dosages and the weight unit for per-seed-weight dosages.
     */
    public static CharSequence getDosageStyledSpannable(Resources resources, Pesticide pesticide, WeightUnit weightUnit, AreaUnit areaUnit) {
        // The calculator gets the pesticide's dosage plus fixed remaining arguments. Each branch
        // then passes 1 with the relevant user unit and reads back the result value, the result
        // unit and the input unit.
        final PesticidesCalculator calculator = new PesticidesCalculator(pesticide.getDosage(), 0, 1500, 1000);
        switch (DosageUnit.byKey(pesticide.getDosageUnit())) {
            case ML_PER_HECTARE:
                PesticidesCalculator.VolumePerAreaResult volumePerAreaResult = calculator.calculateMlPerHa(1, areaUnit);
                return getMlPerArea(resources, volumePerAreaResult.result, volumePerAreaResult.resultUnit, volumePerAreaResult.inputUnit);
            case ML_PER_KILO_GRAM_SEED:
                PesticidesCalculator.VolumePerWeightResult volumePerWeightResult = calculator.calculateMlPerKg(1, weightUnit);
                return getMlPerWeightSeeds(resources, volumePerWeightResult.result, volumePerWeightResult.resultUnit, volumePerWeightResult.inputUnit);
            case GRAM_PER_KILO_GRAM_SEED:
                PesticidesCalculator.WeightPerWeightResult weightPerWeightResult = calculator.calculateGramPerKg(1, weightUnit);
                return getGramWeightPerSeed(resources, weightPerWeightResult.result, weightPerWeightResult.resultUnit, weightPerWeightResult.inputUnit);
            case GRAM_PER_HECTARE:
                PesticidesCalculator.WeightPerAreaResult weightPerAreaResult = calculator.calculateGramPerArea(1, areaUnit);
                return getGramWeightPerArea(resources, weightPerAreaResult.result, weightPerAreaResult.resultUnit, weightPerAreaResult.inputUnit);
        }
        // Reached when the unit key maps to a value none of the four cases handles; the pesticide
        // id is included so the record can be identified.
        throw new IllegalArgumentException("No case found for pesticide with id '" + pesticide.getPesticideId() + "'");
    }

    private static CharSequence getMlPerArea(Resources resources, double quantity, VolumeUnit volumeUnitTarget, AreaUnit areaUnit) {
        // Litre results keep one decimal after rounding, while other volume units are rounded to
        // whole numbers.
        boolean roundDecimals = VolumeUnit.LITER.equals(volumeUnitTarget);
        return resources.getString(R.string.pesticides_application_to_area,
                getValueString(quantity, roundDecimals), resources.getString(volumeUnitTarget.unitNameShort), resources.getString(areaUnit.unitName));
    }

    private static CharSequence getMlPerWeightSeeds(Resources resources, double targetVolume, VolumeUnit targetVolumeUnit, WeightUnit targetWeightUnit) {
        boolean roundDecimals = VolumeUnit.LITER.equals(targetVolumeUnit);
        return resources.getString(R.string.pesticides_application_to_seeds,
                getValueString(targetVolume, roundDecimals), resources.getString(targetVolumeUnit.unitNameShort), resources.getString(targetWeightUnit.unitName));
    }

    private static CharSequence getGramWeightPerSeed(Resources resources, double targetWeight, WeightUnit targetWeightUnit, WeightUnit sourceWeightUnit) {
        boolean roundDecimals = WeightUnit.Kilogram.equals(targetWeightUnit);
        // The gram-per-seed text reuses the seed template, so it differs from the millilitre
        // version only in the unit strings passed in.
        return resources.getString(R.string.pesticides_application_to_seeds,
                getValueString(targetWeight, roundDecimals), resources.getString(targetWeightUnit.unitNameShort), resources.getString(sourceWeightUnit.unitName));
    }

    private static CharSequence getGramWeightPerArea(Resources resources, double targetWeight, WeightUnit targetWeightUnit, AreaUnit sourceAreaUnit) {
        boolean roundDecimals = WeightUnit.Kilogram.equals(targetWeightUnit);
        return resources.getString(R.string.pesticides_application_to_area,
                getValueString(targetWeight, roundDecimals), resources.getString(targetWeightUnit.unitNameShort), resources.getString(sourceAreaUnit.unitName));
    }


    /**
     * Rounds to one decimal or none, then prints either two decimals or a bare integer. For
     * example, a rounded value of 2.3 has a fractional part and prints "2.30", while 13.0 has none
     * and prints "13". Locale.US keeps the decimal separator a dot whatever the device language.
     */
    private static CharSequence getValueString(double value, boolean roundDecimals) {
        final double roundedValue = RoundDecimalsUtil.round(value, roundDecimals ? 1 : 0);
        if (RoundDecimalsUtil.hasFloatingValues(roundedValue)) {
            return String.format(Locale.US, "%.2f", roundedValue);
        }
        return String.valueOf((int) roundedValue);
    }
}

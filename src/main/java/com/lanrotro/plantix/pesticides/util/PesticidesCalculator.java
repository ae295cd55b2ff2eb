/*
 * Turns a pesticide's stored dosage and dilution rates into totals for an entered amount of seed,
 * area or spray liquid. Each calculate method scales the dosage, and for seed and area also the
 * dilution, by that amount. It wraps the input, its unit, the result and the dilution in a typed
 * result object that the string helper formats.
 */
package com.lanrotro.plantix.pesticides.util;

import com.lanrotro.plantix.unit.AreaUnit;
import com.lanrotro.plantix.domain.unit.VolumeUnit;
import com.lanrotro.plantix.domain.unit.WeightUnit;

final class PesticidesCalculator {
    public final double dilution;
    public final double dosage;
    PesticidesCalculator(double dosage, double dilution) {
        this.dosage = dosage;
        this.dilution = dilution;
    }

    /**
     * The input is in inputUnit; it is converted to kilograms before scaling the per-kg dosage.
     */
    WeightPerWeightDosageResult calculateGramPerKg(double seedWeight, WeightUnit inputUnit) {
        // The dilution rate is converted with valueTo and multiplied by the raw seedWeight, while
        // the dosage below is multiplied by seedWeight converted to kilograms.
        double dilution = WeightUnit.Kilogram.valueTo(inputUnit, this.dilution) * seedWeight;
        double result = this.dosage * inputUnit.to(WeightUnit.Kilogram, seedWeight);
        // Any positive weight yields at least 1, e.g. dosage 0.5 with 1 kg entered in kilograms
        // gives 0.5, raised to 1; a weight of 0 keeps a result of 0.
        if (seedWeight > 0) {
            result = Math.max(1, result);
        }
        return new WeightPerWeightDosageResult(seedWeight, inputUnit, result, dilution);
    }

    VolumePerWeightDosageResult calculateMlPerKg(double seedWeight, WeightUnit inputUnit) {
        double dilution = WeightUnit.Kilogram.valueTo(inputUnit, this.dilution) * seedWeight;
        // Same scaling as the gram variant but with no floor of 1, so small volumes stay
        // fractional.
        double result = this.dosage * inputUnit.to(WeightUnit.Kilogram, seedWeight);
        return new VolumePerWeightDosageResult(seedWeight, inputUnit, result, dilution);
    }

    VolumePerDilutionResult calculateMlPerDilution(double volumeLiters) {
        // The ml dosage is converted to liters and divided by the dilution, e.g. 500 ml per 100 L
        // on 10 L gives 0.5 / 100 * 10 = 0.05 L; a dilution of 0 gives an infinite or NaN result.
        double result = VolumeUnit.MILLILITER.to(VolumeUnit.LITER, this.dosage) / this.dilution;
        result *= volumeLiters;
        // Here the dilution is stored unscaled and the input unit is always liters.
        return new VolumePerDilutionResult(volumeLiters, VolumeUnit.LITER, result, this.dilution);
    }

    VolumePerAreaDosageResult calculateMlPerHa(double area, AreaUnit inputUnit) {
        double dilution = AreaUnit.Hectare.valueTo(inputUnit, this.dilution) * area;
        // The area is converted to hectares before scaling, and a positive area yields at least 1.
        double areaHa = inputUnit.to(AreaUnit.Hectare, area);
        double result = this.dosage * areaHa;
        if (area > 0) {
            result = Math.max(1, result);
        }
        return new VolumePerAreaDosageResult(area, inputUnit, result, dilution);
    }

    WeightPerAreaDosageResult calculateGramPerArea(double area, AreaUnit inputUnit) {
        double dilution = AreaUnit.Hectare.valueTo(inputUnit, this.dilution) * area;
        // Unlike calculateMlPerHa, the per-hectare dosage rate is converted to the input unit and
        // then multiplied by the raw area.
        double result = AreaUnit.Hectare.valueTo(inputUnit, this.dosage);
        result *= area;
        if (area > 0) {
            result = Math.max(1, result);
        }
        return new WeightPerAreaDosageResult(area, inputUnit, result, dilution);
    }

    /**
     * Holds one calculation: the entered quantity and its unit, the computed amount and the scaled
     * dilution; subclasses only fix the unit type so that callers can pick the matching formatter.
     */
    private static class DosageResult<InputUnit> {
        final double input;
        final InputUnit inputUnit;
        final double dilution;
        final double dosageResult;

        DosageResult(double input, InputUnit inputUnit, double result, double dilution) {
            this.dosageResult = result;
            this.inputUnit = inputUnit;
            this.input = input;
            this.dilution = dilution;
        }
    }

    static class WeightPerWeightDosageResult extends DosageResult<WeightUnit> {
        WeightPerWeightDosageResult(double input, WeightUnit inputUnit, double result, double dilution) {
            super(input, inputUnit, result, dilution);
        }
    }

    static class VolumePerWeightDosageResult extends DosageResult<WeightUnit> {
        VolumePerWeightDosageResult(double input, WeightUnit inputUnit, double result, double dilution) {
            super(input, inputUnit, result, dilution);
        }
    }

    static class VolumePerAreaDosageResult extends DosageResult<AreaUnit> {
        VolumePerAreaDosageResult(double input, AreaUnit inputUnit, double result, double dilution) {
            super(input, inputUnit, result, dilution);
        }
    }

    static class WeightPerAreaDosageResult extends DosageResult<AreaUnit> {
        WeightPerAreaDosageResult(double input, AreaUnit inputUnit, double result, double dilution) {
            super(input, inputUnit, result, dilution);
        }
    }

    static class VolumePerDilutionResult extends DosageResult<VolumeUnit> {
        VolumePerDilutionResult(double input, VolumeUnit inputUnit, double result, double dilution) {
            super(input, inputUnit, result, dilution);
        }
    }
}

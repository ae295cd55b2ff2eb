/*
 * Turns a per-acre amount and a plot area into a display string, and converts plot sizes between
 * units. calculateWeightString gets a two-decimal weight from calculateWeight, which multiplies,
 * converts through WeightUnit and rounds. It then picks whole-number or two-decimal formatting.
 */
package com.lanrotro.plantix.crop_calendar.npk_calculator.util;

import com.lanrotro.plantix.crop_calendar.creation.data.PlotSizeUnit;
import com.lanrotro.plantix.crop_calendar.npk_calculator.data.WeightUnit;

import java.util.Locale;

public final class NpkCalculatorHelper {

    public static String calculateWeightString(double amountPerAcre, WeightUnit unitPerAcre,
                                               double areaOfPlot, String plotSizeUnitString) {
        double weight = calculateWeight(amountPerAcre, unitPerAcre, areaOfPlot);
        String amountString;
        // Values of 10 or more are floored to an integer, so 12.7 prints as "12" followed by
        // plotSizeUnitString. Smaller values keep two decimals, so 3.456 rounds to 3.46 and prints
        // as "3.46". Locale.US keeps the decimal point a period.
        if (weight >= 10) {
            // >= 10
            amountString = String.format(Locale.US, "%d %s", (int) Math.floor(weight), plotSizeUnitString);
        } else {
            // < 10
            amountString = String.format(Locale.US, "%.2f %s", weight, plotSizeUnitString);
        }
        return amountString;
    }

    private static double calculateWeight(double amountPerAcre, WeightUnit unitPerAcre, double areaOfPlot) {
        // The amount times the area goes to unitPerAcre.convertFrom with Kilogram as the other
        // unit, and the result is rounded to two places.
        return rounded(
                unitPerAcre.convertFrom(amountPerAcre * areaOfPlot, WeightUnit.Kilogram)
        );
    }

    public static double convertPlotSize(double size, PlotSizeUnit plotSizeUnit,
                                          PlotSizeUnit resultPlotSizeUnit) {
        return resultPlotSizeUnit.convertFrom(size, plotSizeUnit);
    }

    private static double rounded(double round) {
        return round(round, 2);
    }

    /**
     * Rounding a double to a given amount of decimal places
     */
    private static double round(double valueToRound, int places) {
        double divisor = Math.pow(10.0, places);
        // Scales, rounds to the nearest long, casts to int, then divides by the double divisor.
        // For 3.14159 with places 2 this gives 314.159, then 314, then 3.14.
        return (int) (Math.round(valueToRound * divisor)) / divisor;
    }

    public static String roundedString(double round) {
        return String.valueOf(rounded(round));
    }
}

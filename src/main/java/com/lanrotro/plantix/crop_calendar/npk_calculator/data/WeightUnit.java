/*
 * Lists the weight units a recipe can be shown in, with a numeric id and a short-name string
 * resource for each. byId maps a stored id back to a unit, and convertFrom does the pound and
 * kilogram arithmetic.
 */
package com.lanrotro.plantix.crop_calendar.npk_calculator.data;

import com.peat.GartenBank.R;

public enum WeightUnit {
    /**
     * Converts every value to 0.
     */
    UNKNOWN(-1, -1) {
        @Override
        public double convertFrom(double value, WeightUnit otherUnit) {
            return 0;
        }
    },
    Kilogram(0, R.string.unit_short_kilogram) {
        @Override
        public double convertFrom(double toBeConverted, WeightUnit targetUnit) {
            if (targetUnit == Pound) {
                // 0.45359237 is the number of kilograms in one pound, so 10 becomes 4.5359237.
                return toBeConverted * 0.45359237;
            }
            return toBeConverted;
        }
    },

    Pound(1, R.string.unit_short_pound) {
        @Override
        public double convertFrom(double toBeConverted, WeightUnit targetUnit) {
            if (targetUnit == Kilogram) {
                // Dividing by the same constant gives about 2.2046 for 1.
                return toBeConverted / 0.45359237;
            }
            return toBeConverted;
        }
    };

    public final int id;
    public final int unitName;

    WeightUnit(int id, int unitName) {
        this.id = id;
        this.unitName = unitName;
    }

    public abstract double convertFrom(double toBeConverted, WeightUnit targetUnit);

    /**
     * Id -1 (UNKNOWN) yields Kilogram. Other ids pick the matching unit, and any id not listed
     * throws.
     */
    public static WeightUnit byId(int id) {
        if (id == UNKNOWN.id) {
            // Default is Kilogram
            return Kilogram;
        }
        for (WeightUnit weightUnit : values()) {
            if (weightUnit.id == id) {
                return weightUnit;
            }
        }

        throw new IllegalArgumentException("Unknown case for id: " + id);
    }
}

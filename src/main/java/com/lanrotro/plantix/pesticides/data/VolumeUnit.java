/*
 * Two volume units, each with string resources for its full and short name. Each unit converts a
 * value into another unit, scaling by 1000 between liters and milliliters and returning the value
 * unchanged when the target is the same unit.
 */
package com.lanrotro.plantix.pesticides.data;

import com.peat.GartenBank.R;

public enum  VolumeUnit {
    LITER(0, R.string.unit_liter, R.string.unit_short_liter) {
        @Override
        public double to(VolumeUnit to, double value) {
            // Example: LITER.to(MILLILITER, 2.5) returns 2500.0.
            return to == MILLILITER ? value * 1000 : value;
        }
    },
    MILLILITER(1, R.string.unit_milliliter, R.string.unit_short_milliliter) {
        @Override
        public double to(VolumeUnit to, double value) {
            return to == LITER ? value / 1000 : value;
        }
    };

    public final int id;
    public final int unitName;
    public final int unitNameShort;

    VolumeUnit(int id, int unitName, int unitNameShort) {
        this.id = id;
        this.unitName = unitName;
        this.unitNameShort = unitNameShort;
    }

    public abstract double to(VolumeUnit to, double value);
}

/*
 * Pairs liters and milliliters with an id and full and short label resources; to converts from the
 * receiver unit into the given one by a factor of 1000, so LITER.to(MILLILITER, 0.5) gives 500,
 * and returns the value unchanged for the same unit.
 */
package com.lanrotro.plantix.domain.unit;

import com.peat.GartenBank.R;

public enum  VolumeUnit {
	LITER(0, R.string.unit_liter, R.string.unit_short_liter) {
		@Override
		public double to(VolumeUnit unit, double value) {
			if (unit == MILLILITER) {
				return value * 1000;
			}
			return value;
		}
	},
	MILLILITER(1, R.string.unit_milliliter, R.string.unit_short_milliliter) {
		@Override
		public double to(VolumeUnit unit, double value) {
			if (unit == LITER) {
				return value / 1000;
			}
			return value;
		}
	};

	public final int id;
	public final int unit;
	public final int unitAbbreviation;

	public abstract double to(VolumeUnit unit, double value);

	VolumeUnit(int id, int unit, int unitAbbreviation) {
		this.id = id;
		this.unit = unit;
		this.unitAbbreviation = unitAbbreviation;
	}
}

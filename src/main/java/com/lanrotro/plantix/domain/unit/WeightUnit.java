/*
 * Converts weights among kilograms, pounds, grams and bags, where a bag counts as 50 kg, and maps
 * stored ids back to constants. In to the receiver is the source unit and the argument the target;
 * valueTo flips this so the receiver is the target. Any pair not listed, including the same unit,
 * returns the value unchanged.
 */
package com.lanrotro.plantix.domain.unit;

import com.peat.GartenBank.R;

public enum WeightUnit {

	Kilogram(0, R.string.unit_kilogram, R.string.unit_short_kilogram) {
		@Override
		public double to(WeightUnit unit, double value) {
			if (unit == Pound) {
				return value * 2.20462;
			} else if (unit == Gram) {
				return value * 1000;
			} else if (unit == Bag) {
				return value / 50;
			}
			return value;
		}
	},
	Pound(1, R.string.unit_pound, R.string.unit_short_pound) {
		@Override
		public double to(WeightUnit unit, double value) {
			if (unit == Gram) {
				return value * 453.59237;
			} else if (unit == Kilogram) {
				return value / 2.20462;
			} else if (unit == Bag) {
				// 110.231 equals 50 * 2.20462, so bag conversions stay in line with the kilogram
				// rate.
				return value / 110.231;
			}
			return value;
		}
	},
	Gram(2, R.string.unit_gram, R.string.unit_short_gram) {
		@Override
		public double to(WeightUnit unit, double value) {
			if (unit == Pound) {
				return value / 453.59237;
			} else if (unit == Kilogram) {
				return value / 1000;
			} else if (unit == Bag) {
				return value / 50000;
			}
			return value;
		}
	},
	Bag(3, R.string.unit_bag, R.string.unit_bag) {
		@Override
		public double to(WeightUnit unit, double value) {
			if (unit == Pound) {
				return value * 110.231;
			} else if (unit == Gram) {
				return value * 50000;
			} else if (unit == Kilogram) {
				return value * 50;
			}
			return value;
		}
	};

	public final int id;
	public final int unit;
	public final int unitAbbreviation;

	WeightUnit(int id, int unit, int unitAbbreviation) {
		this.id = id;
		this.unit = unit;
		this.unitAbbreviation = unitAbbreviation;
	}

	public abstract double to(WeightUnit unit, double value);

	/**
	 * Example: Kilogram.valueTo(Pound, 2.20462) calls Pound.to(Kilogram, 2.20462) and returns 1.
	 */
	public final double valueTo(WeightUnit unit, double value) {
		return unit.to(this, value);
	}

	/**
	 * Linear scan over the constants; an id other than 0 to 3 throws.
	 */
	public static WeightUnit byId(int id) {
		for (WeightUnit unit : WeightUnit.values()) {
			if (unit.id == id) {
				return unit;
			}
		}
		throw new IllegalArgumentException("Unknown case for id: " + id);
	}
}

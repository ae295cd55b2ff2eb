/*
 * Turns weight and volume amounts into display strings made of a number and a label. formatValue
 * and formatUnit apply the same thresholds, switching kilograms below 1 to grams and grams from
 * 1000 to kilograms, and likewise liters and milliliters, so the number and label agree. Bags
 * print as whole numbers with a quarter, half or three-quarter fraction. Amounts up to 10 go
 * through one-decimal rounding with RoundDecimalsUtil, and larger ones are rounded to whole
 * numbers.
 */
package com.lanrotro.plantix.unit;

import android.content.res.Resources;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.domain.unit.VolumeUnit;
import com.lanrotro.plantix.domain.unit.WeightUnit;
import com.lanrotro.plantix.util.RoundDecimalsUtil;

import java.util.Locale;

public final class UnitFormatUtils {

	/**
	 * Locale.US keeps the joined text independent of the device locale.
	 */
	public static String format(String value, String unit) {
		return String.format(Locale.US, "%s %s", value, unit);
	}

	/*
	Unit
	 */

	public static String format(double value, WeightUnit unit, boolean abbreviation, Resources resources) {
		// Example: 0.25 kg gives the number "250" from roundKilogram and the gram label from
		// formatUnit, joined by a space.
		return format(formatValue(value, unit), formatUnit(value, unit, abbreviation, resources));
	}

	public static String format(double value, VolumeUnit unit, boolean abbreviation, Resources resources) {
		return format(formatValue(value, unit), formatUnit(value, unit, abbreviation, resources));
	}


	/**
	 * Pound has no threshold and only passes through roundUntilBorder.
	 */
	public static String formatValue(double value, WeightUnit unit) {
		switch (unit) {
			case Kilogram:
				return roundKilogram(value);
			case Pound:
				return roundPound(value);
			case Gram:
				return roundGram(value);
			case Bag:
				return formatBagSize(value);
			default:
				throw new IllegalArgumentException("Can't handle unit: " + unit);
		}
	}

	public static String formatValue(double value, VolumeUnit unit) {
		switch (unit) {
			case LITER:
				return roundLiter(value);
			case MILLILITER:
				return roundMilliliter(value);
			default:
				throw new IllegalArgumentException("Can't handle unit: " + unit);
		}
	}

	public static String formatFloatingPoint(double value) {
		return convertToFloatingPoint(value, 1);
	}




	public static String formatUnit(double value, WeightUnit unit, boolean abbreviation, Resources resources) {
		// Bags take a singular or plural label by amount and ignore the abbreviation flag.
		if (WeightUnit.Bag.equals(unit)) {
			return getBagUnitString(resources, value);
		} else if (WeightUnit.Kilogram.equals(unit) && value < 1) {
			/* If kilogram is less than 1 switch to gram. */
			return getUnitString(WeightUnit.Gram, abbreviation, resources);
		} else if (WeightUnit.Gram.equals(unit) && value >= 1000) {
			/* If gram are equal or more than 1000 switch to kilogram. */
			return getUnitString(WeightUnit.Kilogram, abbreviation, resources);
		} else {
			return getUnitString(unit, abbreviation, resources);
		}
	}

	public static String formatUnit(double value, VolumeUnit unit, boolean abbreviation, Resources resources) {
		if (VolumeUnit.LITER.equals(unit) && value < 1) {
			/* If liter is less than 1 switch to milliliter. */
			return getUnitString(VolumeUnit.MILLILITER, abbreviation, resources);
		} else if (VolumeUnit.MILLILITER.equals(unit) && value >= 1000) {
			/* If milliliter are equal or more than 1000 switch to liter. */
			return getUnitString(VolumeUnit.LITER, abbreviation, resources);
		} else {
			return getUnitString(unit, abbreviation, resources);
		}
	}

	private static String getBagUnitString(Resources resources, double value) {
		// Amounts up to and including 1 use the singular, so 1 and 0.5 are singular and 1.25 is
		// plural.
		if (value <= 1) {
			return resources.getString(R.string.unit_bag);
		} else {
			return resources.getString(R.string.unit_bag_plural);
		}
	}

	/**
	 * If RoundDecimalsUtil.isFloatingPoint rejects the rounded value, the rounded value is printed
	 * as a whole number. Otherwise the value is printed with numberOfDigits decimals, using
	 * Locale.US so the decimal separator is always a dot.
	 */
	private static String convertToFloatingPoint(double value, int numberOfDigits) {
		// The rounded value only decides the branch; the decimal output formats value itself.
		double roundedValue = RoundDecimalsUtil.round(value, numberOfDigits);
		if (!RoundDecimalsUtil.isFloatingPoint(roundedValue)) {
			return String.valueOf((int) Math.round(roundedValue));
		}
		return String.format(Locale.US, "%." + numberOfDigits + "f", value);
	}

	private static String getUnitString(VolumeUnit unit, boolean abbreviation, Resources resources) {
		// Chooses between the short and the full string resource of the unit.
		return resources.getString(abbreviation ? unit.unitAbbreviation : unit.unit);
	}
	private static String getUnitString(WeightUnit unit, boolean abbreviation, Resources resources) {
		return resources.getString(abbreviation ? unit.unitAbbreviation : unit.unit);
	}


	/*

	Round amount

	 */

	private static String roundPound(double value) {
		// Pound not converted.
		return roundUntilBorder(value);
	}

	private static String roundKilogram(double value) {
		if (value < 1) {
			// Kilogram converted to Gram. Remove fractional part and show as Gram.
			double gramValue = WeightUnit.Kilogram.to(WeightUnit.Gram, value);
			// 0.25 kg becomes 250 g and prints "250".
			return roundGram(gramValue);
		}
		return roundUntilBorder(value);
	}

	private static String roundGram(double value) {
		if (value >= 1000) {
			// Gram converted to Kilogram.
			return roundKilogram(WeightUnit.Gram.to(WeightUnit.Kilogram, value));
		} else {
			return String.valueOf((int) Math.round(value));
		}
	}

	private static String roundLiter(double value) {
		if (value < 1.0d) {
			// Liter converted to Milliliter. Remove fractional part and show as Milliliter.
			double millilitterValue = VolumeUnit.LITER.to(VolumeUnit.MILLILITER, value);
			// 0.75 L becomes 750 mL and prints "750".
			return roundMilliliter(millilitterValue);
		}
		return roundUntilBorder(value);
	}

	private static String roundMilliliter(double value) {
		if (value >= 1000) {
			// Milliliter converted to Liter.
			return roundLiter(VolumeUnit.MILLILITER.to(VolumeUnit.LITER, value));
		} else {
			return String.valueOf((int) Math.round(value));
		}
	}

	private static String formatBagSize(double value) {
		// Splits the amount into whole bags and a fractional remainder; 2.0 prints "2".
		final int dividend = (int) Math.floor(value);
		final double mod = value - Math.floor(value);
		if (mod == 0.0) {
			return String.valueOf(dividend);
		}
		return formatDivided(dividend, mod);
	}

	private static String formatDivided(int dividend, double mod) {
		int divisor;
		int numerator;
		// Fractions are snapped to quarter steps: below 0.5 gives 1/4, 0.5 up to 0.75 gives 1/2,
		// and the rest gives 3/4, so 2.6 prints "2 1/2".
		if (mod < 0.5) {
			divisor = 4;
			numerator = 1;
		} else if (mod < 0.75 && mod >= 0.5) {
			divisor = 2;
			numerator = 1;
		} else {
			divisor = 4;
			numerator = 3;
		}
		return formatBagDivision(dividend, numerator, divisor);
	}

	private static String formatBagDivision(int dividend, int numerator, int divisor) {
		// With no whole bags the whole part is left out, so 0.3 prints "1/4".
		if (dividend == 0) {
			return String.format(Locale.US, "%d/%d", numerator, divisor);
		}
		return String.format(Locale.US, "%d %d/%d", dividend, numerator, divisor);
	}

	static String roundUntilBorder(double value) {
		// Above 10 the value is rounded to a whole number, so 12.6 gives "13"; 10 and below go
		// through one-decimal formatting.
		if (value > 10) {
			return String.valueOf((int) Math.round(value));
		}
		return convertToFloatingPoint(value, 1);
	}

	public static double roundPumpRefills(double refills) {
		// Rounds, then adds a half step when the input lay above the rounded value: 2.3 gives 2.5,
		// 2.6 gives 3, and 2.0 stays 2.
		double roundRefills = (int) Math.round(refills);
		return refills > roundRefills ? roundRefills + 0.5 : roundRefills;
	}
}

/*
 * Converts a Celsius reading into the requested unit, formats it and appends that unit's symbol,
 * and maps each of the three handled units to a name resource or symbol; any other unit throws
 * IllegalArgumentException.
 */
package com.lanrotro.plantix.weather.util;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.domain.unit.TemperatureUnit;
import com.lanrotro.plantix.unit.UnitFormatUtils;

public final class TemperatureUnitHelper {
    public static String getFormattedTemperature(double degree, TemperatureUnit unit) {
        // The degree argument is always read as Celsius, whatever unit is requested.
        double converted = TemperatureUnit.CELSIUS.to(unit, degree);

        // The symbol follows the number with no space between them.
        return UnitFormatUtils.formatFloatingPoint(converted) + getSymbolOfUnit(unit);
    }

    public static int getNameResOfUnit(TemperatureUnit unit) {
        // A null unit throws NullPointerException at the switch, before default is reached.
        switch (unit) {
            case CELSIUS:
                return R.string.unit_celsius;
            case FAHRENHEIT:
                return R.string.unit_fahrenheit;
            case KELVIN:
                return R.string.unit_kelvin;
            default:
                throw new IllegalArgumentException("Can't find name for unit: " + unit);
        }
    }

    public static String getSymbolOfUnit(TemperatureUnit unit) {
        switch (unit) {
            case CELSIUS:
                return "°C";
            case FAHRENHEIT:
                return "°F";
            case KELVIN:
                return "K";
            default:
                throw new IllegalArgumentException("Can't find symbol for unit: " + unit);
        }
    }
}

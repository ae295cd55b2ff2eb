/*
 * Converts temperatures among Fahrenheit, Kelvin and Celsius; each constant overrides to with the
 * receiver as the source unit and the argument as the target, and asking for the same unit returns
 * the value unchanged.
 */
package com.lanrotro.plantix.domain.unit;

public enum TemperatureUnit {
    FAHRENHEIT {
        @Override
        public double to(TemperatureUnit unit, double value) {
            switch (unit) {
                case FAHRENHEIT:
                    return value;
                case CELSIUS:
                    // 212 °F gives (212 - 32) * 5/9 = 100 °C.
                    return (value - 32.0) * (5.0 / 9.0);
                case KELVIN:
                    // Adding 459.67 moves to the absolute Fahrenheit scale first, so 32 °F gives
                    // 491.67 * 5/9 = 273.15 K.
                    return (value + 459.67) * (5.0 / 9.0);
                default:
                    throw new IllegalArgumentException("Missing Unit: " + unit);
            }
        }
    },
    KELVIN {
        @Override
        public double to(TemperatureUnit unit, double value) {
            switch (unit) {
                case CELSIUS:
                    return value - 273.15;
                case FAHRENHEIT:
                    return value * (9.0 / 5.0) - 459.67;
                case KELVIN:
                    return value;
                default:
                    throw new IllegalArgumentException("Missing Unit: " + unit);
            }
        }
    },
    CELSIUS{
        @Override
        public double to(TemperatureUnit unit, double value) {
            switch (unit) {
                case CELSIUS:
                    return value;
                case FAHRENHEIT:
                    return value * (9.0 / 5.0) + 32.0;
                case KELVIN:
                    return value + 273.15;
                default:
                    throw new IllegalArgumentException("Missing Unit: " + unit);
            }
        }
    };

    /**
     * Callers must pass a non-null unit, since switching on a null enum value throws before any
     * case is checked.
     */
    public abstract double to(TemperatureUnit unit, double value);
}

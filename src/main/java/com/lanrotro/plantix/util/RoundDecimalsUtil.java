/*
 * Rounds doubles to a number of decimal places and tells whether a double has a fractional part.
 */
package com.lanrotro.plantix.util;

public class RoundDecimalsUtil {
    /**
     * Rounds half up to the given number of decimal places; places below 1 round to a whole
     * number. Example: round(1.2345, 2) scales to 123.45, rounds to 123, then divides back to
     * 1.23.
     */
    public static double round(double value, int places) {
        double ret;
        if (places < 1) {
            ret = (double) Math.round(value);
        } else if (value == 0) {
            ret = 0.0;
        } else {
            double factor = Math.pow(10, places);
            ret = (double) Math.round(value * factor) / factor;
        }
        return ret;
    }

    /**
     * True when the value has a fractional part: 2.5 gives true, -3.0 gives false.
     */
    public static boolean isFloatingPoint(double value) {
        return (value - Math.floor(value)) != 0;
    }
}

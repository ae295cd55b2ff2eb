/*
 * Argument guards that return their input unchanged when it passes, so calls can wrap an
 * expression inline. Otherwise they throw NullPointerException for null and
 * IllegalArgumentException for an empty string or an out-of-range int.
 */
package com.lanrotro.plantix.util;

@SuppressWarnings("unused")
public final class Require {

    public static <RETURN> RETURN nonNull(final RETURN object) {
        return nonNull(object, "Object required to be non null!");
    }

    public static <RETURN> RETURN nonNull(final RETURN object, String message) {
        if(object == null) {
            throw new NullPointerException(message);
        } else {
            return object;
        }
    }

    public static String notEmpty(final String str) {
        return notEmpty(str, "String must not be empty!");
    }

    public static String notEmpty(final String str, String message) {
        // The null check runs first, so a null string throws NullPointerException with its own
        // message, never the caller's.
        nonNull(str, "String which should not be empty is null!");
        if (str.isEmpty()) {
            throw new IllegalArgumentException(message);
        }
        return str;
    }

    /**
     * Both bounds are inclusive: interval(5, 1, 5) returns 5 and interval(0, 1, 5) throws, while a
     * reversed range such as [5;1] throws before the value is checked.
     */
    public static int interval(int value, int minInclude, int maxInclude) {
        if(minInclude > maxInclude) {
            throw new IllegalArgumentException("Illegal closed interval of [" + minInclude + ";" + maxInclude + "]. Min must be lesser than min!");
        }
        if(value < minInclude || value > maxInclude) {
            throw new IllegalArgumentException("Integer value is not in the closed interval of [" + minInclude + ";" + maxInclude + "]. Is: " + value);
        }
        return value;
    }
}

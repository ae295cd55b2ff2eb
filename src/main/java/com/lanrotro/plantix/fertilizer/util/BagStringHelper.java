/*
 * Turns a fractional bag count into a label such as "2 1/2" plus a localized singular or plural
 * unit. Counts below 0.25 give an empty string. The fraction is rounded down to quarters, so 2.6
 * becomes "2 1/2" and 0.8 becomes "3/4".
 */
package com.lanrotro.plantix.fertilizer.util;

import android.content.res.Resources;

import com.peat.GartenBank.R;

import java.util.Locale;

public class BagStringHelper {
    public static CharSequence getBagString(Resources resources, double bagCount) {
        if (bagCount < 0.25) {
            return "";
        } else {
            return String.format(
                    Locale.getDefault(),
                    "%s %s",
                    getBagAmount(bagCount),
                    getBagUnitString(resources, bagCount)
            );
        }
    }

    private static CharSequence getBagAmount(double bagAmount) {
        int wholeBags = (int) Math.floor(bagAmount);
        // The fractional part below 0.25 is dropped, so 3.1 shows as "3".
        double remainder = bagAmount - Math.floor(bagAmount);

        if (remainder < 0.25) return String.valueOf(wholeBags);

        return getDivided(wholeBags, remainder);
    }

    private static CharSequence getDivided(int wholeBags, double remainder) {
        int divisor = 4;
        int nominator = 1;
        // Splits the fraction into bands: [0.25, 0.5) gives 1/4, [0.5, 0.75) gives 1/2, and
        // anything higher gives 3/4.
        if (remainder >= 0.25 && remainder < 0.5) {
            divisor = 4;
            nominator = 1;
        } else if (remainder >= 0.5 && remainder < 0.75) {
            divisor = 2;
            nominator = 1;
        } else {
            divisor = 4;
            nominator = 3;
        }
        return getFormatted(wholeBags, nominator, divisor);
    }

    private static CharSequence getFormatted(int a, int b, int divisor) {
        // A zero whole part is omitted, so 0.5 prints "1/2" instead of "0 1/2". Locale.US keeps
        // the digits ASCII.
        if (a == 0) {
            return String.format(Locale.US, "%d/%d", b, divisor);
        } else {
            return String.format(Locale.US, "%d %d/%d", a, b, divisor);
        }
    }

    private static CharSequence getBagUnitString(Resources resources, double bagAmount) {
        // Counts up to and including 1 use the singular unit, so 0.5 reads "1/2" with the singular
        // unit.
        if (bagAmount <= 1) {
            return resources.getString(R.string.unit_bag);
        } else {
            return resources.getString(R.string.unit_bag_plural);
        }
    }

}

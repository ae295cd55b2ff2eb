/*
 * Input filter that builds the text as it would read after the edit and rejects the whole edit
 * when it has a second separator or too many digits after the first one.
 */
package com.lanrotro.plantix.ui;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Rejects input that would give a number with more than the allowed digits after the decimal
 * separator ('.' or ',').
 */
public class DecimalDigitsInputFilter implements InputFilter {
    private final int maxDecimalDigits;

    public DecimalDigitsInputFilter(int maxDecimalDigits) {
        this.maxDecimalDigits = maxDecimalDigits;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Example with max 2: dest "3.1" plus a typed "4" gives "3.14", kept; a further "5" gives
        // "3.145", three decimals, so the edit is dropped.
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        int dot = result.indexOf('.');
        int comma = result.indexOf(',');
        if (dot < 0 && comma < 0) {
            // Null keeps the edit unchanged.
            return null;
        }
        // The first separator of either kind counts; any later one rejects the edit.
        int separator = dot < 0 ? comma : (comma < 0 ? dot : Math.min(dot, comma));
        String decimals = result.substring(separator + 1);
        if (decimals.indexOf('.') >= 0 || decimals.indexOf(',') >= 0 || decimals.length() > maxDecimalDigits) {
            return "";
        }
        return null;
    }
}

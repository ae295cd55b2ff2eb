package com.lanrotro.plantix.ui.util;

import android.widget.TextView;

import androidx.annotation.Nullable;

/**
 * Reads numbers typed into input fields. Empty or unreadable input counts as 0; a decimal comma is
 * read like a point.
 */
public final class UiParseValueUtil {

    private UiParseValueUtil() {
    }

    public static int toInt(TextView textView) {
        return toInt(textView.getText());
    }

    public static int toInt(@Nullable CharSequence text) {
        return (int) toDouble(text);
    }

    public static double toDouble(TextView textView) {
        return toDouble(textView.getText());
    }

    public static double toDouble(@Nullable CharSequence text) {
        if (text == null) {
            return 0;
        }
        try {
            return Double.parseDouble(text.toString().trim().replace(',', '.'));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}

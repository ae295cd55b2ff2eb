/*
 * Strips leading and trailing whitespace, as String.trim defines it, from the Editable in place
 * and returns that same object. Empty input comes back untouched; all-whitespace input is emptied.
 */
package com.lanrotro.plantix.inapplink.util;

import android.text.Editable;

public final class EditableUtil {

    public static Editable trim(Editable editable) {
        final String string = editable.toString();
        final String trimmed = string.trim();
        final int length = string.length();
        final int trimmedLength = trimmed.length();
        if (length == trimmedLength) {
            return editable;
        } else if (trimmedLength == 0) {
            return editable.delete(0, editable.length());
        } else {
            // For example, "  ab " (length 5) trims to "ab", so startIndex is 2 and
            // untrimmedEndIndex is 4. Deleting [0,2) leaves "ab ", and deleteEndIndex = 3 - (5 -
            // 4) = 2 then removes the trailing space. indexOf lands correctly because every
            // character before the match is whitespace.
            final int startIndex = string.indexOf(trimmed);
            final int untrimmedEndIndex = startIndex + trimmedLength;
            editable.delete(0, startIndex);
            // end index is taken after the leading whitespace is gone
            final int deleteEndIndex = editable.length() - (length - untrimmedEndIndex);
            return editable.delete(deleteEndIndex, editable.length());
        }
    }

}

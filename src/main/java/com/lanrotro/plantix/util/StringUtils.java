/*
 * Text helpers for display: bullet lists built as spannable text, word counts, readable dumps of
 * collections, word capitalization, and the positions of values inserted into a two-placeholder
 * format string. Bullet items are drawn with BulletSpan, and consecutive items are separated by an
 * extra line that carries the BulletPointSeparator span from bulletSeparator.
 */
package com.lanrotro.plantix.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.BulletSpan;

import com.lanrotro.plantix.forum.firebase.crash.CatchedExceptionHandler;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public final class StringUtils {

    /**
     * False when b is null; otherwise true when b differs from a. a must not be null.
     */
    public static boolean hasChange(String a, String b) {
        return b != null && !a.equals(b);
    }

    /**
     * Each point is trimmed and drawn as a bullet. Between two points come a line break and a
     * bulletSeparator line; nothing is added after the last point.
     */
    public static CharSequence formatBulletPoints(List<String> points) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (String bulletPoint : points) {
            builder.append(bulletPoint.trim(), new BulletSpan(15), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            int nextIndex = points.indexOf(bulletPoint) + 1;
            if (nextIndex < points.size()) {
                builder.append(System.lineSeparator())
                        .append(bulletSeparator());
            }
        }
        return builder;
    }

    /**
     * Turns lines that start with an asterisk into bullets. Two bullet lines in a row get a
     * bulletSeparator between them. A bullet line followed by a non-empty plain line gets an extra
     * blank line. Plain lines get only a line break.
     */
    public static CharSequence formatBulletPoints(String text) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String[] lines = text.split("");
        for (int i = 0; i < lines.length; ) {
            String line = lines[i];
            appendBulletPointIfExist(builder, line);
            i++;
            if (i < lines.length) {
                builder.append(System.lineSeparator());
                if (isBulletLine(line.trim())) {
                    String nextLine = lines[i].trim();
                    if (isBulletLine(nextLine)) {
                        builder.append(bulletSeparator());
                    } else if (nextLine.length() > 0) {
                        builder.append(System.lineSeparator());
                    }
                }
            }
        }
        return builder;
    }

    /**
     * Example: "  * Water daily " is appended as "Water daily" with a bullet, while "Water daily"
     * is appended as plain text.
     */
    private static void appendBulletPointIfExist(SpannableStringBuilder builder, String line) {
        String text = line.trim();
        if (isBulletLine(text)) {
            text = text.substring(1).trim();
            builder.append(text, new BulletSpan(15), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            builder.append(text);
        }
    }

    /**
     * An asterisk alone is not a bullet: "*" gives false and "* item" gives true.
     */
    public static boolean isBulletLine(String line) {
        String text = line.trim();
        return text.startsWith("*") && text.length() > 1;
    }

    /**
     * Null or blank text counts as zero words; otherwise the pieces of the trimmed text's split
     * are counted.
     */
    public static int getWordCount(String text) {
        //count words
        int wordCount = 0;
        if (text != null && !text.trim().isEmpty()) {
            text = text.trim();
            wordCount = text.split("").length;
        }
        return wordCount;
    }

    /**
     * A single line break spanned with BulletPointSeparator, placed between bullet items.
     */
    public static CharSequence bulletSeparator() {
        SpannableString bulletSep = new SpannableString(System.lineSeparator());
        bulletSep.setSpan(new BulletPointSeparator(), 0, bulletSep.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return bulletSep;
    }

    /**
     * Example: [a, b] becomes ['a' 'b' ], an empty collection becomes [], and null becomes [null
     * collection].
     */
    public static String toReadableString(Collection<?> collection) {
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        if(collection != null) {
            for (Object e : collection) {
                builder.append("'");
                builder.append(e);
                builder.append("' ");
            }
        } else {
            builder.append("null collection");
        }
        builder.append("]");
        return builder.toString();
    }

    /**
     * Lowercases the text with the default locale, then title-cases the first letter and the
     * letter after each separator in the set below. Null and empty text give an empty string. If
     * anything throws, the failure is reported and the original text is returned.
     */
    public static String capitalize(String text) {
        try {
            if (text != null && !text.isEmpty()) {
                String lowerText = text.toLowerCase(Locale.getDefault());

                // after one of these code points the next letter is capitalized again
                Set<Integer> ignoreCharacters = new HashSet<>();
                ignoreCharacters.add(Character.codePointAt(new char[]{}, 0));
                ignoreCharacters.add(Character.codePointAt(new char[]{}, 0));
                ignoreCharacters.add(Character.codePointAt(new char[]{}, 0));
                ignoreCharacters.add(Character.codePointAt(new char[]{}, 0));

                final int length = lowerText.length();
                final int[] codePoints = new int[length];
                int j = 0;
                boolean capitalizeNext = true;
                // i moves by the char width of each code point so surrogate pairs stay whole. j
                // counts output code points, which can be fewer than the chars, hence the length
                // passed to the String constructor.
                for (int i = 0; i < length; ) {
                    int codePoint = lowerText.codePointAt(i);

                    if (ignoreCharacters.contains(codePoint)) {
                        codePoints[j++] = codePoint;
                        i += Character.charCount(codePoint);
                        capitalizeNext = true;
                    } else if (capitalizeNext) {
                        int titleCodePoint = Character.toTitleCase(codePoint);
                        codePoints[j++] = titleCodePoint;
                        capitalizeNext = false;
                        i += Character.charCount(titleCodePoint);
                    } else {
                        codePoints[j++] = codePoint;
                        i += Character.charCount(codePoint);
                    }
                }
                return new String(codePoints, 0, j);
            }
            return "";
        } catch (Exception e) {
            CatchedExceptionHandler.printAndReport(new IllegalStateException("Could not capitalize string: " + text, e));
        }
        return text;
    }

    /**
     * Returns the start offsets that two values will have once they are inserted into a format
     * string with two placeholders. The offset of whichever value comes second is moved by the
     * first inserted value's length minus 4.
     */
    @SuppressWarnings("SameParameterValue")
    public static int[] getStartIndices(String baseString, String stringA, String stringB) {
        int start;
        int end;

        if ((!baseString.contains("")) || (!baseString.contains(""))) {
            throw new IllegalArgumentException("Base string is not correct, it needs to contains a '%1$s' and '%2$s' " +
                    "placeholder. baseString = '" + baseString + "'");
        }

        if (baseString.indexOf("") < baseString.indexOf("")) {
            start = baseString.indexOf("");
            // shift the second index by the inserted first string
            end = (baseString.indexOf("") - 4) + stringA.length();
        } else {
            start = (baseString.indexOf("") - 4) + stringB.length();
            end = baseString.indexOf("");
        }

        return new int[]{start, end};
    }
}

/*
 * Rewrites legacy inline pathogen tags of the form #[id|name] into just their name, for both plain
 * strings and spannable text. Both public entry points return their input unchanged when it
 * contains no '#'. Otherwise the private worker edits a SpannableStringBuilder copy and re-reads
 * that copy after every replacement.
 */
package com.lanrotro.plantix.inapplink.impl;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;

import com.lanrotro.plantix.forum.log.Budgie;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class LegacyInAppLinksConverter {
    public static Spannable convert(Spannable spannable) {
        String body = spannable.toString();
        int diseaseDBId = body.indexOf('#');
        if (diseaseDBId < 0) {
            return spannable;
        }

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(spannable);
        String bodyConv = convert(body, spannableStringBuilder);
        // An unchanged string means no tag matched, so the caller's original object is returned
        // instead of the copy.
        if (body.equals(bodyConv)) {
            return spannable;
        } else {
            Budgie.d("Text was converted to: " + bodyConv);
            return spannableStringBuilder;
        }
    }

    public static String convert(String body) {
        Budgie.t();
        int diseaseDBId = body.indexOf('#');
        if (diseaseDBId < 0) {
            return body;
        }

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(body);
        return convert(body, spannableStringBuilder);
    }

    private static String convert(String body, SpannableStringBuilder spannableStringBuilder) {
        Pattern pattern = Pattern.compile("#\\[[0-9]+\\|.+?\\]");
        Matcher matcher = pattern.matcher(body);
        while (matcher.find()) {
            String match = matcher.group();
            if (match.isEmpty()) {
                continue;
            }

            int indexOf = match.indexOf("|");
            String id = match.substring(match.indexOf("[") + 1, indexOf);
            String name = match.substring(indexOf + 1, match.length() - 1);
            // Every occurrence of the same tag text is replaced here. For "#[12|Leaf spot] and
            // #[12|Leaf spot]", the first match clears both tags, and on the second match indexOf
            // returns -1, so nothing more is changed.
            int startTag = body.indexOf(match);
            int endTag = startTag + match.length();
            while (startTag >= 0) {
                Budgie.d(name + " replaced.");
                spannableStringBuilder.replace(startTag, endTag, new SpannableString(name));
                // The matcher still scans the original text, while indexOf runs on the refreshed
                // string so that offsets line up with the builder.
                body = spannableStringBuilder.toString();
                startTag = body.indexOf(match);
                endTag = startTag + match.length();
            }
        }
        return body;
    }
}

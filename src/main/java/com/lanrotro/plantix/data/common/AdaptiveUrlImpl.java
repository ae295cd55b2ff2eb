/*
 * Wraps an image URL whose path may carry a "__w-<widths>__" marker and builds Uris with that
 * marker replaced by one concrete width. A null or empty origin is stored as null, and that single
 * field drives isEmpty and makes both Uri getters return null. getThumbUri and getUri both pass
 * through the static getUrl, which picks the width; a requested size of 0x0 selects the first
 * listed width.
 */
package com.lanrotro.plantix.data.common;

import android.net.Uri;
import androidx.annotation.Nullable;

import com.lanrotro.plantix.domain.AdaptiveUrl;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AdaptiveUrlImpl implements AdaptiveUrl {
    final static Pattern ADAPTIVE_PATTERN = Pattern.compile("__w-((?:-?\\d+)+)__");
    private final String urlOrigin;

    public AdaptiveUrlImpl(String urlOrigin) {
        // Empty strings are folded into null so isEmpty needs only one check.
        this.urlOrigin = urlOrigin == null || urlOrigin.length() == 0 ? null : urlOrigin;
    }

    @Override
    public String getUrlOrigin() {
        return this.urlOrigin;
    }

    @Override
    @Nullable
    public Uri getThumbUri() {
        if (this.urlOrigin != null) {
            return Uri.parse(getUrl(this.urlOrigin, 0, 0));
        } else {
            return null;
        }
    }

    @Override
    @Nullable
    public Uri getUri(int width, int height) {
        if (this.urlOrigin != null) {
            return Uri.parse(getUrl(this.urlOrigin, width, height));
        } else {
            return null;
        }
    }

    @Override
    public boolean isEmpty() {
        return this.urlOrigin == null;
    }

    /**
     * Walks the listed widths in order and keeps the first one at least as large as either
     * requested side, else the last one. For example, "a__w-100-300-600__.jpg" at 250x200 skips
     * 100, stops at 300 and yields "aw300.jpg". URLs without the marker come back unchanged.
     */
    static String getUrl(String originUrl, int width, int height) {
        String bestUrl = originUrl;
        Matcher matcher = ADAPTIVE_PATTERN.matcher(bestUrl);
        if (matcher.find()) {
            int bestWidth = 0;
            final String formatList = matcher.group(1);
            final String[] inputFormats = formatList.split("-");
            for (String inputFormat : inputFormats) {
                bestWidth = Integer.parseInt(inputFormat);
                if (bestWidth >= width
                        || bestWidth >= height) {
                    break;
                }
            }

            // A picked width of zero or less leaves the URL untouched, marker included.
            if (bestWidth > 0) {
                bestUrl = matcher.replaceFirst("w" + bestWidth);
            }
        }
        return bestUrl;
    }
}

/*
 * Builds image URLs on a content host whose path carries a list of allowed widths, then narrows
 * that list to a single width for each request. Thumbnails ask for width 200 and HD images for
 * 1000, while createAdaptiveUrl keeps the full width list for its caller to resolve.
 */
package com.lanrotro.plantix.util;

import com.lanrotro.plantix.data.common.AdaptiveUrlImpl;
import com.lanrotro.plantix.domain.AdaptiveUrl;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ImageUrlProvider {
    /**
     * When true, the name's extension is replaced before the URL is built.
     */
    private static boolean USE_WEBP = false;
    private static final Pattern ADAPTIVE_PATTERN = Pattern.compile("");



    public static String getUrlFor(String imageName, int width) {
        return prepareUrl(imageName, width);
    }

    public static String getUrlThumbFor(String imageName) {
        return prepareUrl(imageName, 200);
    }

    public static String getUrlHdFor(String imageName) {
        return prepareUrl(imageName, 1000);
    }

    public static AdaptiveUrl createAdaptiveUrl(String url) {
        return new AdaptiveUrlImpl("https://content.imagehost.example/__w-100-200-400-600-800-1000__/" + url);
    }

    /**
     * A null or empty name gives a null URL rather than one pointing at the bare host path.
     */
    private static String prepareUrl(String imageName, int width) {
        final String url;
        if (imageName == null || imageName.isEmpty()) {
            url = null;
        } else {
            String webpName = USE_WEBP ? replaceExtension(imageName) : imageName;
            url = getUrl("https://content.imagehost.example/__w-100-200-400-600-800-1000__/" + webpName, width);
        }
        return url;
    }

    private static String replaceExtension(String name) {
        if (name.contains(".")) {
            name = name.substring(0, name.lastIndexOf(".")) + "";
        }
        return name;
    }

    /**
     * Splits the widths captured by the pattern's first group on dashes and keeps the first one at
     * least as large as the requested width, or the last one if all are smaller. Given sizes
     * 100-200-400-600-800-1000, a request for 300 picks 400 and a request for 1200 picks 1000.
     */
    private static String getUrl(String url, int width) {
        Matcher matcher = ADAPTIVE_PATTERN.matcher(url);
        if (matcher.find()) {
            String[] sizes = matcher.group(1).split("-");
            int imageSize = 0;
            for (String sizeString : sizes) {
                imageSize = Integer.parseInt(sizeString);
                if (imageSize >= width) {
                    break;
                }
            }
            // The match is replaced only when the chosen size is positive.
            if (imageSize > 0) {
                url = matcher.replaceFirst("" + imageSize);
            }
        }
        return url;
    }
}

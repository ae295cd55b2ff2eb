/*
 * Chooses the image entry for a crop from a pathogen's images. When the crop has no entry of its
 * own, it falls back to an entry for additional hosts.
 */
package com.lanrotro.plantix.util;

import com.lanrotro.plantix.domain.PathogenImage;
import com.lanrotro.plantix.library.Hosts;

import java.util.List;

public final class PathogenImageHelper {

    /**
     * Returns the first image name of the chosen entry, or null when no entry is found or the
     * entry has no names.
     */
    public static String findImageNameForCrop(String cropId, List<PathogenImage> images){
        PathogenImage pathogenImage = findImageForCrop(cropId, images);
        // if image found
        if (pathogenImage != null) {
            List<String> imageNames = pathogenImage.getImageNames();
            if (!imageNames.isEmpty()) {
                return imageNames.get(0);
            }
        }
        return null;
    }

    /**
     * Crop IDs are compared ignoring case. An exact match ends the search; otherwise the last
     * entry keyed as additional is returned, or null if there is none. For crop tomato, the list
     * [additional, Tomato] gives Tomato, and [additional, potato] gives additional.
     */
    public static PathogenImage findImageForCrop(String cropId, List<PathogenImage> images) {
        PathogenImage exactlyImage = null;
        PathogenImage additionalImage = null;
        for (PathogenImage pathogenImage : images) {
            String thisCropId = pathogenImage.getCropId();
            if (thisCropId.equalsIgnoreCase(cropId)) {
                // crop found
                exactlyImage = pathogenImage;
                break;
            } else if (thisCropId.equalsIgnoreCase(Hosts.ADDITIONAL.key)) {
                // save additional crop to fallback because no solution is found yet
                additionalImage = pathogenImage;
            }
        }

        if (exactlyImage == null && additionalImage != null) {
            exactlyImage = additionalImage;
        }
        return exactlyImage;
    }
}

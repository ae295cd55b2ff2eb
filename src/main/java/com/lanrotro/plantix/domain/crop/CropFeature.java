package com.lanrotro.plantix.domain.crop;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A feature that works per crop; each remembers its last selected crop under its key.
 */
public enum CropFeature {
    ADVISORY("advisory"),
    FERTILIZER_CALCULATOR("fertilizer_calculator");

    private final String key;

    CropFeature(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    /** The crops the feature can be used with, in the order of {@link Crop}. */
    public List<Crop> getSupportedCrops() {
        if (this == ADVISORY) {
            List<Crop> crops = new ArrayList<>();
            for (Crop crop : Crop.values()) {
                if (SupportedAdvisoryCrops.contains(crop)) {
                    crops.add(crop);
                }
            }
            return crops;
        }
        return Arrays.asList(Crop.values());
    }
}

/*
 * Maps the build's flavor string to an enum constant by comparing each constant's name with
 * BuildConfig.FLAVOR.
 */
package com.lanrotro.plantix.util;

import com.lanrotro.plantix.BuildConfig;

/**
 * Build flavors: alpha, preview, production, partner
 */
public enum BuildFlavor {
    ALPHA("alpha"),
    PREVIEW("preview"),
    PRODUCTION("production"),
    PARTNER("partner");

    public final String name;

    BuildFlavor(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Scans values() in declaration order and returns the first constant whose name matches.
     */
    public static BuildFlavor getCurrent() {
        for (BuildFlavor flavor : values()) {
            if (flavor.isCurrent()) {
                return flavor;
            }
        }
        // Reached only when BuildConfig.FLAVOR equals none of the four names; there is no fallback
        // flavor.
        throw new IllegalStateException("Did you miss to add a flavor?");
    }

    public boolean isCurrent() {
        return name.equals(BuildConfig.FLAVOR);
    }
}

package com.lanrotro.plantix.util;

/**
 * Build flavors: alpha, preview, production
 */
public enum BuildFlavor {
    ALPHA("alpha"),
    PREVIEW("preview"),
    PRODUCTION("production");

    public final String name;

    BuildFlavor(String name) {
        this.name = name;
    }

    /**
     * Returns the first constant whose isCurrent() is true and throws if none matches.
     */
    public static BuildFlavor getCurrent() {
        for (BuildFlavor flavor : values()) {
            if (flavor.isCurrent()) {
                return flavor;
            }
        }
        throw new IllegalStateException("Did you miss to add a flavor?");
    }

    public boolean isCurrent() {
        // Compares against the fixed name "production", not against this constant's own name.
        return name.equals("production");
    }
}

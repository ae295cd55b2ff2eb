package com.lanrotro.plantix.util;

import com.lanrotro.plantix.BuildConfig;

/**
 * Build types: debug, release
 */
public enum BuildType {
    DEBUG("debug"),
    RELEASE("release");

    public final String name;

    BuildType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the constant of the running build and throws if none matches.
     */
    public static BuildType getCurrent() {
        for (BuildType type : values()) {
            if (type.isCurrent()) {
                return type;
            }
        }
        throw new IllegalStateException("Unknown build type: " + BuildConfig.BUILD_TYPE);
    }

    public boolean isCurrent() {
        return name.equals(BuildConfig.BUILD_TYPE);
    }
}

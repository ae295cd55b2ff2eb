package com.lanrotro.plantix.home.ui;

/**
 * An action the home screen offers for the selected crop. The health check comes in two looks,
 * with a leaf or with a camera icon.
 */
public enum HomeCropAction {
    HEALTH_CHECK_WITH_LEAF_ICON,
    HEALTH_CHECK_WITH_CAMERA_ICON,
    FERTILIZER_CALCULATOR,
    PATHOGENS
}

package com.lanrotro.plantix.ui.view;

import android.text.style.TypefaceSpan;

/**
 * Font spans of the app. A span object may cover one range of a text only, so robotoMedium()
 * gives a new one on each call.
 */
public final class PlantixFont {
    // The Quicksand font files are not in the tree; these spans use the system font families.
    public static final TypefaceSpan QUICKSAND_REGULAR = new TypefaceSpan("sans-serif");
    public static final TypefaceSpan QUICKSAND_MEDIUM = new TypefaceSpan("sans-serif-medium");

    private PlantixFont() {
    }

    public static TypefaceSpan robotoMedium() {
        return new TypefaceSpan("sans-serif-medium");
    }
}

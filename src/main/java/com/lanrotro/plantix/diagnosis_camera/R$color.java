/*
 * Integer identifiers for the good and bad quality-hint colors.
 */
package com.lanrotro.plantix.diagnosis_camera;

public final class R$color {
    public static int quality_hint_bad = 2131100947;

    public static int quality_hint_good = 2131100948;
}

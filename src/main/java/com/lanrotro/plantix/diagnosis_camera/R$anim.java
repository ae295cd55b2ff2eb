/*
 * Integer identifiers for the two quality-text fade animations.
 */
package com.lanrotro.plantix.diagnosis_camera;

public final class R$anim {
    public static int quality_text_fade_in = 2130772027;

    public static int quality_text_fade_out = 2130772028;
}

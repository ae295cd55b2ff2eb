/*
 * Adjusts colors in HSL space: each adjuster converts the int color to HSV with the platform, then
 * to HSL with hsv2hsl, shifts lightness (and in one overload saturation) by whole percentage
 * points, and goes back through hsl2hsv because Color.HSVToColor expects HSV.
 */
package com.lanrotro.plantix.ui.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

public final class ColorHelper {

    /**
     * Wraps the resolved resource color in a ColorStateList that uses it for every state.
     */
    public static ColorStateList getColor(Context context, @ColorRes int color) {
        return ColorStateList.valueOf(ContextCompat.getColor(context, color));
    }

	public static int darken(@ColorInt int color, int percentage) {
        float[] hsv = new float[3];

        Color.colorToHSV(color, hsv);

        hsv = hsv2hsl(hsv);

        // The step is absolute, not relative: 20 turns L 0.5 into 0.3, and results below 0 become
        // 0.
        hsv[2] -= percentage / (float) 100;

        if (hsv[2] < 0) {
            hsv[2] = 0;
        }

        int darkenedColor = Color.HSVToColor(hsl2hsv(hsv));

        return darkenedColor;
    }

    public static int brighten(@ColorInt int color, int percentage) {
        float[] hsv = new float[3];

        Color.colorToHSV(color, hsv);

        hsv = hsv2hsl(hsv);

        hsv[2] += percentage / (float) 100;

        if (hsv[2] < 0) {
            hsv[2] = 0;
        }

        int brightenedColor = Color.HSVToColor(hsl2hsv(hsv));

        return brightenedColor;
    }

    public static int brighten(int color, int percentageSaturation, int percentageLightness) {
        float[] hsv = new float[3];

        Color.colorToHSV(color, hsv);

        hsv = hsv2hsl(hsv);

        // Both percentages are absolute steps; saturation drops, lightness rises, and each is
        // floored at 0.
        hsv[1] -= (float) percentageSaturation / (float) 100;
        hsv[2] += percentageLightness / (float) 100;

        if (hsv[2] < 0) {
            hsv[2] = 0;
        }

        if (hsv[1] < 0) {
            hsv[1] = 0;
        }

        int brightenedColor = Color.HSVToColor(hsl2hsv(hsv));
        return brightenedColor;
    }

    private static float[] hsv2hsl(float[] hsv) {
        float    h, s, v;

        h = hsv[0];
        s = hsv[1];
        v = hsv[2];

        float newS;
        float doubleL;

        // doubleL is twice the HSL lightness
        doubleL = (2 - s) * v;
        // Black and white (doubleL 0 or 2) get saturation 0, which avoids dividing by zero; S 0.5,
        // V 0.8 gives doubleL 1.2, S 0.4 / 0.8 = 0.5 and L 0.6.
        newS = (doubleL <= 0 || doubleL >= 2) ? 0 : s * v / ((doubleL < 1) ? doubleL : 2 - doubleL);

        newS = (newS > 1) ? 1 : newS;

        return new float[] {h, newS, doubleL / 2};
    }


    /**
     * Reverses hsv2hsl. For example, L 0.5 and S 1 give V 1 and S 1.
     */
    private static float[] hsl2hsv(float[] hsl) {

        float h, s, l;

        h = hsl[0];
        s = hsl[1];
        l = hsl[2];

        float newSat;
        float newVal;

        // Scaling by the distance to the nearer lightness end turns L 0.6, S 0.5 into s 0.2, hence
        // V 0.8 and S 0.5.
        s *= (l < 0.5) ? l : (1 - l);

        newVal = l + s;
        newSat = (l + s == 0) ? 0 : (2 * s) / (l + s);

        return new float[] {h, newSat, newVal};
    }
}

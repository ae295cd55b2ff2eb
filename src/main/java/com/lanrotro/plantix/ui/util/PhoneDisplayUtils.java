package com.lanrotro.plantix.ui.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import androidx.annotation.NonNull;

/**
 * Sizes of the device screen and dp/px conversion.
 */
public final class PhoneDisplayUtils {

    /** Width to height, e.g. 16:9. */
    public static final int[] ASPECT_16_9 = {16, 9};
    public static final int[] ASPECT_21_9 = {21, 9};

    /**
     * The screen width in px once a caller measured it; -1 until then.
     */
    public static int screenWidth = -1;

    private PhoneDisplayUtils() {
    }

    public static int dpToPx(int dp, @NonNull Context context) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getDisplayMetrics(context)));
    }

    @NonNull
    public static DisplayMetrics getDisplayMetrics(@NonNull Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth(@NonNull Context context) {
        return getDisplayMetrics(context).widthPixels;
    }

    public static int getScreenHeight(@NonNull Context context) {
        return getDisplayMetrics(context).heightPixels;
    }

    /**
     * Height of the system status bar in px, 0 if the system names none.
     */
    public static int getStatusBarHeight(@NonNull Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * The height that gives the width the aspect ({width, height}), e.g. 1600 at 16:9 gives 900.
     */
    public static int getAspectHeight(int width, @NonNull int[] aspect) {
        return Math.round(width * (float) aspect[1] / aspect[0]);
    }

    public static int getAspectHeightByScreen(@NonNull Context context, @NonNull int[] aspect) {
        return getAspectHeight(getScreenWidth(context), aspect);
    }
}

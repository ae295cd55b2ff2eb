/*
 * Loads a drawable resource through AppCompat, which also resolves vector drawables, and gives it
 * square bounds of a fixed pixel size.
 */
package com.lanrotro.plantix.ui.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.appcompat.content.res.AppCompatResources;

public final class PeatDrawableHelper {

    public static Drawable getDimenSizedDrawable(Context context, @DrawableRes int imageRes,
                                                 @DimenRes int size) {
        // The dimension is converted to whole pixels, and this path always mutates.
        return getPixelSizedDrawable(context, imageRes,
                context.getResources().getDimensionPixelSize(size), true);
    }

    public static Drawable getPixelSizedDrawable(Context context, @DrawableRes int imageRes,
                                                  int size, boolean mutate) {
        Drawable drawable = AppCompatResources.getDrawable(context, imageRes);

        if (mutate) {
            // Mutating gives this drawable its own state, so later changes such as tint do not
            // reach other drawables loaded from the same resource.
            drawable = drawable.mutate();
        }

        drawable.setBounds(0, 0, size, size);

        return drawable;
    }
}

/*
 * Re-tints the share action view of its parent class for Material 3. Both constructors end in the
 * two-argument one. Once the parent constructor has run, it tints the button icon with one colour
 * resource and the indeterminate progress spinner with another.
 */
package com.lanrotro.plantix.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.lanrotro.plantix.ui.R;

/**
 * The share action view in the Material 3 colours.
 */
public class ActionbarShareIconM3 extends ActionbarShareIcon {

    public ActionbarShareIconM3(Context context) {
        this(context, null);
    }

    public ActionbarShareIconM3(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        button.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.m3_on_surface_variant)));
        progressBar.setIndeterminateTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.m3_primary)));
    }
}

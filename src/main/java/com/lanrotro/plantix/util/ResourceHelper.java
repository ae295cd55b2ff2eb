/*
 * Resolves a context's theme attributes to resource IDs or color values. Each lookup obtains a
 * one-entry TypedArray from the context's theme, reads index 0, then recycles the array. The named
 * helpers at the end fix the attribute to one of the secondary color attributes.
 */
package com.lanrotro.plantix.util;

import android.content.Context;
import android.content.res.TypedArray;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.IdRes;
import androidx.annotation.StyleableRes;

import com.peat.GartenBank.R;

public final class ResourceHelper {

    /**
     * These three differ only in their annotations; each returns the resource the attribute points
     * to.
     */
    @StyleableRes
    @IdRes
    public static int getDimenResByAttribute(Context context, @AttrRes int attrId) {
        return getResourceId(context, attrId);
    }

    @IdRes
    public static int getDrawableResByAttribute(Context context, @AttrRes int attrId) {
        return getResourceId(context, attrId);
    }

    @IdRes
    public static int getColorResByAttribute(Context context, @AttrRes int attrId) {
        return getResourceId(context, attrId);
    }

    @IdRes
    public static int getResourceId(Context context, @AttrRes int attrId) {
        TypedArray typedArray = obtainTypedArray(context, attrId);
        // Returns -1 when the attribute is unset or is not a resource reference.
        @IdRes int resId = typedArray.getResourceId(0, -1);
        // TypedArrays are pooled, so each one must be recycled once its values have been read.
        typedArray.recycle();
        return resId;
    }

    @ColorInt
    public static int getColorByAttribute(Context context, @AttrRes int attrId) {
        TypedArray typedArray = obtainTypedArray(context, attrId);
        // The default -1 is opaque white as an ARGB int, so an unresolved attribute cannot be told
        // apart from white.
        @ColorInt int colorRes = typedArray.getColor(0, -1);
        typedArray.recycle();
        return colorRes;
    }

    private static TypedArray obtainTypedArray(Context context, @StyleableRes int attrId) {
        // Index 0 of the returned array corresponds to this single attribute.
        int[] attrs = new int[]{attrId};
        return context.obtainStyledAttributes(attrs);
    }

    @ColorRes
    public static int getSecondaryColorRes(Context context) {
        return getColorResByAttribute(context, R.attr.colorSecondary);
    }

    @ColorRes
    public static int getSecondaryAccentColorRes(Context context) {
        return getColorResByAttribute(context, R.attr.colorSecondaryAccent);
    }

    @ColorInt
    public static int getSecondaryColor(Context context) {
        return getColorByAttribute(context, R.attr.colorSecondary);
    }

    @ColorInt
    public static int getSecondaryLightColor(Context context) {
        return getColorByAttribute(context, R.attr.colorSecondaryLight);
    }
}

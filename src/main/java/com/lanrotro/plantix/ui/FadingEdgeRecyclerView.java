/*
 * A RecyclerView that paints its fading edges with one fixed color, resolved in the constructor
 * and returned from getSolidColor. Unlike the scroll-view variant, it also applies that color in
 * the layout editor.
 */
package com.lanrotro.plantix.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.peat.GartenBank.R;

public class FadingEdgeRecyclerView extends RecyclerView {
    public final int fadingEdgeColor;

    public FadingEdgeRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public FadingEdgeRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FadingEdgeRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // A view inflated from XML reads index 0 of its styleable and falls back to transparent
        // (0), which makes getSolidColor report no solid color. Only a view built without attrs
        // uses shadow grey.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, com.lanrotro.plantix.R.styleable.FadingEdgeRecyclerView);
            fadingEdgeColor = typedArray.getColor(0, Color.TRANSPARENT);
            typedArray.recycle();
        } else {
            fadingEdgeColor = ContextCompat.getColor(getContext(), R.color.shadow_grey);
        }
    }

    @Override
    public int getSolidColor() {
        return fadingEdgeColor;
    }
}

/*
 * A NestedScrollView that tints its fading edges with a configurable color. The framework uses
 * getSolidColor when it draws fading edges, and here getSolidColor returns a color that is
 * resolved once in the constructor.
 */
package com.lanrotro.plantix.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.peat.GartenBank.R;

public class FadingEdgeNestedScrollView extends NestedScrollView {
    public final int fadingEdgeColor;

    public FadingEdgeNestedScrollView(@NonNull Context context) {
        this(context, null);
    }

    public FadingEdgeNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FadingEdgeNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A view inflated from XML takes its color from the first entry of its styleable and falls
        // back to transparent when the attribute is unset. Only a view created in code without
        // attrs gets the shadow grey resource.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, com.lanrotro.plantix.R.styleable.FadingEdgeNestedScrollView);
            fadingEdgeColor = typedArray.getColor(0, Color.TRANSPARENT);
            // After recycle the TypedArray goes back to the pool and must not be read again.
            typedArray.recycle();
        } else {
            fadingEdgeColor = ContextCompat.getColor(getContext(), R.color.shadow_grey);
        }
    }

    @Override
    public int getSolidColor() {
        if (isInEditMode()) {
            // Do not override when building the ui
            return super.getSolidColor();
        }
        // The same fixed color is returned for every edge and scroll position.
        return fadingEdgeColor;
    }
}

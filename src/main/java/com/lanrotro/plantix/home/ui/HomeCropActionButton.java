package com.lanrotro.plantix.home.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.card.MaterialCardView;

/**
 * A card button for an action on the user's crop, such as the pests and diseases of the crop or
 * the fertilizer calculator. Its content comes from the layout that holds it.
 */
public class HomeCropActionButton extends MaterialCardView {

    public HomeCropActionButton(@NonNull Context context) {
        super(context);
    }

    public HomeCropActionButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeCropActionButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

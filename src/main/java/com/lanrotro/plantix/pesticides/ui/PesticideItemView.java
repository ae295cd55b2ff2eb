package com.lanrotro.plantix.pesticides.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lanrotro.plantix.domain.Pesticide;
import com.lanrotro.plantix.library.model.pathogen_details.PesticideItem;

/**
 * One treatment product row: the active ingredient, and below it the brand names it is sold under
 * (hidden when there are none). It is the root of the pesticide item layout.
 */
public class PesticideItemView extends LinearLayout {

    public final TextView activeIngredientTv;
    public final TextView brandNamesTv;

    public PesticideItemView(Context context) {
        this(context, null);
    }

    public PesticideItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        activeIngredientTv = new TextView(context);
        brandNamesTv = new TextView(context);
        addView(activeIngredientTv);
        addView(brandNamesTv);
    }

    public void bind(PesticideItem item) {
        Pesticide pesticide = item.pesticide;
        activeIngredientTv.setText(pesticide.getActiveIngredient());
        boolean hasBrands = pesticide.getBrandNames() != null && !pesticide.getBrandNames().isEmpty();
        brandNamesTv.setVisibility(hasBrands ? VISIBLE : GONE);
        brandNamesTv.setText(hasBrands ? TextUtils.join(", ", pesticide.getBrandNames()) : null);
    }
}

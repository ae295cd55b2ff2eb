package com.lanrotro.plantix.sade.ui;

import android.content.Context;

import com.lanrotro.plantix.sade.adapter.RetailerListAdapter;
import com.lanrotro.plantix.sade.model.RetailerItem;
import com.lanrotro.plantix.ui.recyclerview.decoration.DividerDecoration;
import com.lanrotro.plantix.ui.util.PhoneDisplayUtils;

public class RetailerListItemDivider extends DividerDecoration {
    public final int dividerHeight;
    public final int dividerColor;
    public final int dividerPadding;
    public final RetailerListAdapter adapter;

    /**
     * Height, padding and color are resolved once here and returned unchanged for every position.
     */
    public RetailerListItemDivider(Context context, RetailerListAdapter adapter) {
        super(context);
        this.adapter = adapter;
        dividerHeight = getSize(2131165372);
        // 16 dp converted to pixels for the screen density, e.g. 32 px at density 2.
        dividerPadding = PhoneDisplayUtils.dpToPx(16, context);
        dividerColor = getColor(2131100151);
    }

    @Override
    public Integer getDividerColor(int position) {
        return dividerColor;
    }

    @Override
    public int getDividerHeight(int position) {
        return dividerHeight;
    }

    @Override
    public int getDividerPadding(int position) {
        return dividerPadding;
    }

    @Override
    public int getDrawSide(int position) {
        // Positions of -1 or past the end fall back to NONE without reading the item list,
        // so get() never sees a bad index.
        if (position != -1 && position < adapter.getItemCount()) {
            final RetailerItem item = adapter.getItems().get(position);
            // Items of type 1 and 2 use NONE, all other items use TOP.
            final boolean isTypeOneOrTwo = item.getType() == 2 || item.getType() == 1;

            if (isTypeOneOrTwo) {
                return NONE;
            } else {
                return TOP;
            }
        } else {
            return NONE;
        }
    }
}

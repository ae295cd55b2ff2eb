/*
 * Draws dotted dividers in the pathogen detail list. The side for each position comes from the
 * adapter's item there, while color, background, padding and height are read from resources once
 * in the constructor and are the same for every view type. Only a switchable item wrapping a
 * TREATMENT_TEXT_2 headed text gets side code 1; every other position, including 0 and
 * out-of-range ones, gets 4.
 */
package com.lanrotro.plantix.library.ui;

import android.content.Context;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.library.adapter.PathogenDetailAdapter;
import com.lanrotro.plantix.library.model.pathogen_details.PathogenDetailItem;
import com.lanrotro.plantix.library.model.pathogen_details.SwitchableHeadedTextItem;
import com.lanrotro.plantix.ui.recyclerview.decoration.DottedDividerDecoration;

public class ItemDotDividers extends DottedDividerDecoration {

    private final int dividerPadding;
    private final int dividerHeight;
    private final PathogenDetailAdapter adapter;
    private final int dividerColor;
    private final int dividerBgColor;

    public ItemDotDividers(Context context, PathogenDetailAdapter adapter) {
        super(context, R.dimen.d_4dp);
        this.adapter = adapter;
        dividerColor = getColor(R.color.soft_grey);
        dividerBgColor = getColor(R.color.white);
        dividerPadding = getSize(R.dimen.d_16dp);
        dividerHeight = getSize(R.dimen.d_16dp);
    }

    @Override
    public int getDrawSide(int position) {
        // Position 0 and positions at or beyond the item count never reach the lookup, so they get
        // 4 without touching the list.
        if (position > 0 && position < adapter.getItemCount()) {
            PathogenDetailItem item = adapter.getItems().get(position);
            if (item instanceof SwitchableHeadedTextItem) {
                SwitchableHeadedTextItem switchableItem = (SwitchableHeadedTextItem) item;
                // The type is read from the wrapped headedTextItem, not from the switchable item
                // itself.
                if (switchableItem.headedTextItem.type == PathogenDetailItem.ContentType.TREATMENT_TEXT_2) {
                    return 1;
                }
            }
        }
        return 4;
    }

    @Override
    protected Integer getDividerColor(int viewType) {
        return dividerColor;
    }

    @Override
    protected Integer getDividerBackgroundColor(int viewType) {
        return dividerBgColor;
    }

    @Override
    protected int getDividerPadding(int viewType) {
        return dividerPadding;
    }

    @Override
    protected int getDividerHeight(int viewType) {
        return dividerHeight;
    }
}

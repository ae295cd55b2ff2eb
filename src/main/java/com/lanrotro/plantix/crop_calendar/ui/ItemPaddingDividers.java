/*
 * Adds a padding divider above each stage head and category head in the crop advisory list. Every
 * other position gets no divider. The colour and height are resolved once in the constructor and
 * returned unchanged for every position.
 */
package com.lanrotro.plantix.crop_calendar.ui;

import android.content.Context;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.crop_calendar.adapter.CropAdvisoryAdapter;
import com.lanrotro.plantix.crop_calendar.model.CategoryHeadItem;
import com.lanrotro.plantix.crop_calendar.model.CropAdvisoryItem;
import com.lanrotro.plantix.crop_calendar.model.StageHeadItem;
import com.lanrotro.plantix.ui.recyclerview.decoration.DividerDecoration;

public class ItemPaddingDividers extends DividerDecoration {
    private final CropAdvisoryAdapter adapter;
    private final int dividerColor;
    private final int dividerHeight;

    public ItemPaddingDividers(Context context, CropAdvisoryAdapter adapter) {
        super(context);
        this.adapter = adapter;
        // Resolving these once avoids a resource lookup each time a divider is drawn.
        this.dividerColor = getColor(R.color.light_pale_grey);
        this.dividerHeight = getSize(R.dimen.d_16dp);
    }

    @Override
    public int getDrawSide(int position) {
        // unset position, empty list and first item keep the default side
        if (position == -1 || adapter.getItemCount() == 0 || position < 1) {
            return NONE;
        }

        final CropAdvisoryItem item = adapter.getItems().get(position);
        // Only stage and category heads return TOP. Every other item returns NONE.
        if (item instanceof StageHeadItem || item instanceof CategoryHeadItem) {
            return TOP;
        }

        return NONE;
    }

    @Override
    protected Integer getDividerColor(int position) {
        return dividerColor;
    }

    @Override
    protected int getDividerHeight(int position) {
        return dividerHeight;
    }

}

package com.lanrotro.plantix.diagnosis.ui;

import android.content.Context;

import com.lanrotro.plantix.diagnosis.adapter.PathogenVectorAdapter;
import com.lanrotro.plantix.ui.recyclerview.decoration.DividerDecoration;
import com.lanrotro.plantix.ui.util.PhoneDisplayUtils;

public class PathogenVectorItemDividers extends DividerDecoration {
    public final PathogenVectorAdapter adapter;
    public final int dividerHeight;
    public final int dividerColor;

    public PathogenVectorItemDividers(Context context, PathogenVectorAdapter adapter) {
        super(context);
        this.adapter = adapter;
        this.dividerHeight = PhoneDisplayUtils.dpToPx(16, context);
        this.dividerColor = getColor(2131100151);
    }

    @Override
    public Integer getDividerColor(int position) {
        return dividerColor;
    }

    @Override
    public int getDividerHeight(int position) {
        return dividerHeight;
    }

    /**
     * Every position shares one color and height; only the side varies.
     */
    @Override
    public int getDrawSide(int position) {
        // Position 0 has no previous item, so it always gets NONE. This check also guards the
        // position - 1 lookup.
        if (position > 0 && position < adapter.getItemCount()) {
            int currentItemType = adapter.getItems().get(position).getType();
            if (currentItemType == 2) {
                return TOP;
            } else {
                int itemType = adapter.getItems().get(position - 1).getType();
                // Type 1 items draw on TOP unless the previous item is type 6. Other non-type-2
                // items use NONE.
                if (currentItemType == 1 && itemType != 6) {
                    return TOP;
                }
            }
        }
        return NONE;
    }
}

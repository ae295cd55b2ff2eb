package com.lanrotro.plantix.diagnosis.ui;

import android.content.Context;

import com.lanrotro.plantix.diagnosis.adapter.PathogenDetectedAdapter;
import com.lanrotro.plantix.ui.recyclerview.decoration.DividerDecoration;
import com.lanrotro.plantix.ui.util.PhoneDisplayUtils;

public class PathogenDetectedItemDividers extends DividerDecoration {
    public final PathogenDetectedAdapter adapter;
    public final int dividerHeight;
    public final int dividerColor;

    public PathogenDetectedItemDividers(Context context, PathogenDetectedAdapter adapter) {
        super(context);
        this.adapter = adapter;
        this.dividerHeight = PhoneDisplayUtils.dpToPx(16, context);
        this.dividerColor = getColor(2131100151);
    }

    /**
     * Color and 16 dp height are the same for every position; only the draw side varies.
     */
    @Override
    public Integer getDividerColor(int position) {
        return dividerColor;
    }

    @Override
    public int getDividerHeight(int position) {
        return dividerHeight;
    }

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
                // Type 2 items draw on TOP. Type 3 items also draw on TOP unless the
                // previous item is type 8. Everything else uses NONE.
                if (currentItemType == 3 && itemType != 8) {
                    return TOP;
                }
            }
        }
        return NONE;
    }
}

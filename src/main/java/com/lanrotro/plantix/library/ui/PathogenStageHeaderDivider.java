/*
 * Draws the section gaps of the pathogen list: a 16dp pale grey band above each stage header
 * except one at position 0, and an 86dp band below the last item. getDrawSide picks the side from
 * the item at a position, while getDividerHeight passes its viewType argument to isLastItemInList
 * as a position, so both methods agree on which position counts as last.
 */
package com.lanrotro.plantix.library.ui;

import android.content.Context;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.library.adapter.PathogensDelegateAdapter;
import com.lanrotro.plantix.library.model.PathogensItem;
import com.lanrotro.plantix.library.model.PathogensStageHeader;
import com.lanrotro.plantix.ui.recyclerview.decoration.DividerDecoration;

public class PathogenStageHeaderDivider extends DividerDecoration {

    private final PathogensDelegateAdapter adapter;

    private final int dividerColor;
    private final int defaultHeight;
    private final int bottomHeight;

    public PathogenStageHeaderDivider(Context context, PathogensDelegateAdapter adapter) {
        super(context);
        this.adapter = adapter;
        defaultHeight = getSize(R.dimen.d_16dp);
        dividerColor = getColor(R.color.pale_grey);
        bottomHeight = getSize(R.dimen.d_86dp);
    }

    @Override
    protected Integer getDividerColor(int viewType) {
        return dividerColor;
    }

    @Override
    protected int getDrawSide(int position) {
        // -1 returns before the lookup, since get(-1) would throw.
        if (position == -1) {
            return NONE;
        }

        PathogensItem item = adapter.getItems().get(position);
        // A stage header gets TOP except at position 0. The header check runs first, so a
        // header in the last position also gets TOP, not BOTTOM.
        if (position != 0 && item instanceof PathogensStageHeader) {
            return TOP;
        } else if (isLastItemInList(position)) {
            return BOTTOM;
        }

        return NONE;
    }

    @Override
    protected int getDividerHeight(int viewType) {
        // With 10 items, a value of 9 gets the 86dp height and any other value gets 16dp.
        if (isLastItemInList(viewType)) {
            return bottomHeight;
        } else {
            return defaultHeight;
        }
    }

    private boolean isLastItemInList(int position) {
        // With an empty adapter this compares against -1.
        return position == adapter.getItemCount() - 1;
    }
}

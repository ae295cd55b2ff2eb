/*
 * Draws thin pale grey dividers in the pathogen list, with a fixed color and a height that depends
 * on the item. Entries that are PathogenMinimalItem get the divider_height size; all others, and
 * the -1 case, get height 0, which hides the divider.
 */
package com.lanrotro.plantix.library.ui;

import android.content.Context;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.library.adapter.PathogensDelegateAdapter;
import com.lanrotro.plantix.library.model.PathogenMinimalItem;
import com.lanrotro.plantix.library.model.PathogensItem;
import com.lanrotro.plantix.ui.recyclerview.decoration.DividerDecoration;

public class PathogenItemDivider extends DividerDecoration {

    private final PathogensDelegateAdapter adapter;
    private final int dividerHeight;
    private final int dividerColor;

    public PathogenItemDivider(Context context, PathogensDelegateAdapter adapter) {
        super(context);
        this.adapter = adapter;
        dividerHeight = getSize(R.dimen.divider_height);
        dividerColor = getColor(R.color.pale_grey);
    }

    @Override
    protected int getDividerHeight(int viewType) {
        // Returning before the lookup keeps -1 from being passed to get, which would throw.
        if (viewType == -1) {
            return 0;
        }
        // viewType is used as an index into the adapter items. Only PathogenMinimalItem entries get a
        // visible divider; other entries get height 0.
        PathogensItem viewModel = adapter.getItems().get(viewType);
        return viewModel instanceof PathogenMinimalItem ? dividerHeight : 0;
    }

    @Override
    protected Integer getDividerColor(int viewType) {
        return dividerColor;
    }
}

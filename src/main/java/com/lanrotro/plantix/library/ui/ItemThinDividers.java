package com.lanrotro.plantix.library.ui;

import android.content.Context;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.library.adapter.PathogenDetailAdapter;
import com.lanrotro.plantix.library.model.pathogen_details.PathogenDetailItem;
import com.lanrotro.plantix.library.model.pathogen_details.PathogenDetailsPostItem;
import com.lanrotro.plantix.library.model.pathogen_details.PathogenTabsItem;
import com.lanrotro.plantix.library.model.pathogen_details.SubHeadItem;
import com.lanrotro.plantix.ui.recyclerview.decoration.DividerDecoration;

public class ItemThinDividers extends DividerDecoration {

    private final int dividerHeight;
    private final PathogenDetailAdapter adapter;
    private final int dividerColor;

    public ItemThinDividers(Context context, PathogenDetailAdapter adapter) {
        super(context);
        this.adapter = adapter;
        dividerHeight = getSize(R.dimen.divider_height);
        dividerColor = getColor(R.color.pale_grey);
    }

    @Override
    public int getDrawSide(int position) {
        // Position 0 and out-of-range positions skip the item lookup and get NONE.
        if (position > 0 && position < adapter.getItemCount()) {
            PathogenDetailItem item = adapter.getItems().get(position);
            if (item instanceof PathogenDetailsPostItem) {
                // Post and tab items get BOTTOM only when another item follows them; as the
                // last item they fall back to NONE.
                if (position + 1 < adapter.getItemCount()) {
                    return BOTTOM;
                }
            } else if (item instanceof PathogenTabsItem) {
                if (position + 1 < adapter.getItemCount()) {
                    return BOTTOM;
                }
            } else if (item instanceof SubHeadItem) {
                SubHeadItem subHeadItem = (SubHeadItem) item;
                // The posts subheading gets BOTTOM wherever it sits in the list, with no check for a
                // following item.
                if (subHeadItem.type == PathogenDetailItem.ContentType.POSTS) {
                    return BOTTOM;
                }
            }
        }
        return NONE;
    }

    @Override
    protected Integer getDividerColor(int viewType) {
        return dividerColor;
    }

    @Override
    protected int getDividerHeight(int viewType) {
        return dividerHeight;
    }
}

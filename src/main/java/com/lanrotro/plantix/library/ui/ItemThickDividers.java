/*
 * Draws a thick 16dp pale grey band above the items that open major sections of the pathogen
 * detail list: the tabs item, the trigger content text and the posts subheading. Every other item,
 * the first position and any out-of-range position get NONE. The adapter is queried on each call,
 * so the result follows the current item list.
 */
package com.lanrotro.plantix.library.ui;

import android.content.Context;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.library.adapter.PathogenDetailAdapter;
import com.lanrotro.plantix.library.model.pathogen_details.HeadedTextItem;
import com.lanrotro.plantix.library.model.pathogen_details.PathogenDetailItem;
import com.lanrotro.plantix.library.model.pathogen_details.PathogenTabsItem;
import com.lanrotro.plantix.library.model.pathogen_details.SubHeadItem;
import com.lanrotro.plantix.ui.recyclerview.decoration.DividerDecoration;

public class ItemThickDividers extends DividerDecoration {

    private final int dividerHeight;
    private final PathogenDetailAdapter adapter;
    private final int dividerColor;

    public ItemThickDividers(Context context, PathogenDetailAdapter adapter) {
        super(context);
        this.adapter = adapter;
        dividerHeight = getSize(R.dimen.d_16dp);
        dividerColor = getColor(R.color.pale_grey);
    }

    @Override
    public int getDrawSide(int position) {
        // Position 0 never gets a band, even if it holds one of the matching item types.
        if (position > 0 && position < adapter.getItemCount()) {
            PathogenDetailItem item = adapter.getItems().get(position);
            if (item instanceof PathogenTabsItem) {
                return TOP;
            } else if (item instanceof HeadedTextItem) {
                HeadedTextItem headedTextItem = (HeadedTextItem) item;
                if (headedTextItem.type == PathogenDetailItem.ContentType.TRIGGER_CONTENT) {
                    return TOP;
                }
            } else if (item instanceof SubHeadItem) {
                SubHeadItem subHeadItem = (SubHeadItem) item;
                if (subHeadItem.type == PathogenDetailItem.ContentType.POSTS) {
                    return TOP;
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

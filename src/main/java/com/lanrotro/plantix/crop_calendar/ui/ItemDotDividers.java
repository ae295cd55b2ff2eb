/*
 * Draws dotted dividers between crop advisory list items. Padding and height both use the 16dp
 * dimension and the colour is soft grey at every position. getDrawSide reads the adapter's items
 * and returns 1 only for a week head or preventive head that follows an ordinary item. Every other
 * case returns 4.
 */
package com.lanrotro.plantix.crop_calendar.ui;

import android.content.Context;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.crop_calendar.adapter.CropAdvisoryAdapter;
import com.lanrotro.plantix.crop_calendar.model.CropAdvisoryItem;
import com.lanrotro.plantix.crop_calendar.model.EventItem;
import com.lanrotro.plantix.crop_calendar.model.PreventiveHeadItem;
import com.lanrotro.plantix.crop_calendar.model.StageHeadItem;
import com.lanrotro.plantix.crop_calendar.model.WeekHeadItem;
import com.lanrotro.plantix.ui.recyclerview.decoration.DottedDividerDecoration;

public class  ItemDotDividers extends DottedDividerDecoration {
    private final CropAdvisoryAdapter adapter;

    public ItemDotDividers(Context context, CropAdvisoryAdapter adapter) {
        super(context, R.dimen.d_4dp);
        this.adapter = adapter;
    }

    @Override
    protected int getDividerPadding(int position) {
        return getSize(R.dimen.d_16dp);
    }

    @Override
    protected Integer getDividerColor(int position) {
        return getColor(R.color.soft_grey);
    }

    @Override
    protected int getDividerHeight(int position) {
        return getSize(R.dimen.d_16dp);
    }

    @Override
    protected int getDrawSide(int position) {
        // Positions 0 and 1 fall through to 4, because the item checks below need position > 1 to
        // look at a previous item.
        if (position > 0 && position < adapter.getItemCount()) {
            final CropAdvisoryItem item = adapter.getItems().get(position);
            if (position > 1) {
                final CropAdvisoryItem lastItem = adapter.getItems().get(position - 1);
                // For example, a WeekHeadItem at position 5 that is not the current week and
                // follows an EventItem outside the current week gets 1. If position 4 were a
                // StageHeadItem, it would get 4.
                if (item instanceof WeekHeadItem) {
                    // Don't draw line between sticky StageItem and WeekItem or between WeekItem and CurrentWeek WeekItem
                    if (((WeekHeadItem) item).isCurrentWeek()) {
                        return 4;
                    } else if (lastItem instanceof StageHeadItem) {
                        return 4;
                    } else if (lastItem instanceof WeekHeadItem && ((WeekHeadItem) lastItem).isCurrentWeek()) {
                        return 4;
                    } else if (lastItem instanceof EventItem && ((EventItem) lastItem).isInCurrentWeek) {
                        return 4;
                    } else if (lastItem instanceof CropAdvisoryItem.EmptyItem && (((CropAdvisoryItem.EmptyItem) lastItem).cropForColoring != null)) {
                        return 4;
                    }
                    return 1;
                } else if (item instanceof PreventiveHeadItem) {
                    // Don't draw line after an item of the current week
                    if (lastItem instanceof EventItem && ((EventItem) lastItem).isInCurrentWeek) {
                        return 4;
                    } else if (lastItem instanceof CropAdvisoryItem.EmptyItem && (((CropAdvisoryItem.EmptyItem) lastItem).cropForColoring != null)) {
                        return 4;
                    }
                    return 1;
                }
            }
        }
        // Reached by every item type other than week and preventive heads, and by positions
        // outside 2 to count minus 1.
        return 4;
    }
}

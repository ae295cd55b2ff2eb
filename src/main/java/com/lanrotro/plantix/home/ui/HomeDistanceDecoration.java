/*
 * Padding decoration for the home list that keeps the base class's padding only for weather and
 * gallery items and removes it from every other item type. It looks up each position in the
 * adapter's item list to decide.
 */
package com.lanrotro.plantix.home.ui;

import android.content.res.Resources;

import androidx.annotation.NonNull;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.home.adapter.HomeItemsAdapter;
import com.lanrotro.plantix.home.model.HomeItemType;
import com.lanrotro.plantix.ui.recyclerview.decoration.PaddingDecoration;

public class HomeDistanceDecoration extends PaddingDecoration {
    private final HomeItemsAdapter homeItemsAdapter;

    public HomeDistanceDecoration(Resources resources, HomeItemsAdapter homeItemsAdapter) {
        super(resources.getDimensionPixelSize(R.dimen.d_8dp), 1);
        this.homeItemsAdapter = homeItemsAdapter;
    }

    @Override
    protected int[] overwritePaddingForPosition(int position, int[] paddings) {
        // The position is used directly as an index into the adapter's current items, so the
        // decoration and the adapter's list must stay in step.
        if(!needsPadding(homeItemsAdapter.getItems().get(position).getType())) {
            return NO_PADDING;
        } else {
            return super.overwritePaddingForPosition(position, paddings);
        }
    }

    private boolean needsPadding(@NonNull HomeItemType itemType) {
        return HomeItemType.WEATHER.equals(itemType) || HomeItemType.GALLERY.equals(itemType);
    }
}

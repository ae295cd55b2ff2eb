/*
 * Gives a PathogenVectorAdapter list item a background from a color resource when its view type is
 * 7, and no background otherwise.
 */
package com.lanrotro.plantix.diagnosis.ui;

import android.content.Context;

import com.lanrotro.plantix.diagnosis.adapter.PathogenVectorAdapter;
import com.lanrotro.plantix.ui.recyclerview.decoration.BackgroundDecorator;

public class PathogenVectorItemBackgroundDecorator extends BackgroundDecorator {

    public final PathogenVectorAdapter adapter;

    public PathogenVectorItemBackgroundDecorator(Context context, PathogenVectorAdapter adapter) {
        super(context);
        this.adapter = adapter;
    }

    @Override
    public Integer getBackgroundColor(int position) {
        // Out-of-range positions skip the list lookup and get null, so no background is drawn for
        // them.
        if (position >= 0 && position < adapter.getItemCount()) {
            // only items of view type 7 get a background
            if (adapter.getItems().get(position).getType() == 7) {
                return getColor(2131100069);
            }
        }
        return null;
    }
}

/*
 * Gives a PathogenDetectedAdapter list item a background from a color resource when its view type
 * is 9, and no background otherwise.
 */
package com.lanrotro.plantix.diagnosis.ui;

import android.content.Context;

import com.lanrotro.plantix.diagnosis.adapter.PathogenDetectedAdapter;
import com.lanrotro.plantix.ui.recyclerview.decoration.BackgroundDecorator;

public class PathogenDetectedItemBackgroundDecorator extends BackgroundDecorator {

    public final PathogenDetectedAdapter adapter;

    public PathogenDetectedItemBackgroundDecorator(Context context, PathogenDetectedAdapter adapter) {
        super(context);
        this.adapter = adapter;
    }

    @Override
    public Integer getBackgroundColor(int position) {
        // The range check keeps negative and too-large positions away from the list lookup. Those
        // positions fall through to null, meaning no background.
        if (position >= 0 && position < adapter.getItemCount()) {
            // only items of view type 9 get a background
            if (adapter.getItems().get(position).getType() == 9) {
                return getColor(2131100069);
            }
        }
        return null;
    }
}

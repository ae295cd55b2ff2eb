/*
 * Draws the "more" row for a crop stage. A tap on its button asks the action listener to open more
 * pathogens for that stage's key and crop.
 */
package com.lanrotro.plantix.library.delegate;

import android.view.View;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.library.model.MorePathogensItem;
import com.lanrotro.plantix.library.model.PathogensItem;
import com.lanrotro.plantix.library.model.PathogensItemType;

import java.util.List;

public class MoreItemDelegate extends PathogensItemAdapterDelegate.StaticDelegate {
    public final PathogensActionListener actionListener;

    public MoreItemDelegate(PathogensActionListener actionListener) {
        super(R.layout.pathogen_list_more_item, PathogensItemType.MORE);
        this.actionListener = actionListener;
    }

    @Override
    public void onBindViewHolder(PathogensItem item, PathogensItemAdapterDelegate.ViewHolder viewHolder, List payload) {
        // The cast throws for any item that is not a `MorePathogensItem`. The keys used by the
        // click listener come from the item bound here.
        MorePathogensItem moreItem = (MorePathogensItem) item;
        View moreButton = viewHolder.itemView.findViewById(R.id.pest_and_diseases_more_item_moreBtn);
        moreButton.setOnClickListener(view -> {
            actionListener.openMorePathogensFor(moreItem.cropStage.key, moreItem.cropKey);
        });
    }
}

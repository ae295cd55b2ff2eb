/*
 * Fixed row that shows the full-screen progress layout for items of type PROGRESS.
 */
package com.lanrotro.plantix.library.delegate;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.library.model.PathogensItem;
import com.lanrotro.plantix.library.model.PathogensItemType;

public class ProgressItemDelegate extends PathogensItemAdapterDelegate.StaticDelegate<PathogensItem.StaticItem> {
    public ProgressItemDelegate() {
        super(R.layout.fullscreen_progress_item, PathogensItemType.PROGRESS);
    }
}

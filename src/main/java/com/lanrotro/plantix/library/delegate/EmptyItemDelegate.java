/*
 * Fixed row that shows the empty-list layout for items of type EMPTY, with no binding logic of its
 * own.
 */
package com.lanrotro.plantix.library.delegate;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.library.model.PathogensItem;
import com.lanrotro.plantix.library.model.PathogensItemType;

public class EmptyItemDelegate extends PathogensItemAdapterDelegate.StaticDelegate<PathogensItem.StaticItem> {
    public EmptyItemDelegate() {
        super(R.layout.pathogen_list_empty_item, PathogensItemType.EMPTY);
    }
}

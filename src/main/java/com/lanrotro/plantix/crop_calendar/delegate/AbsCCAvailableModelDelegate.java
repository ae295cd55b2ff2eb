/*
 * Base for the delegates of the available list. Each subclass fixes one CCAvailableItemType in its
 * constructor, and isForViewType claims an item only when the item's type equals that value, so
 * each item goes to the delegate whose fixed type matches.
 */
package com.lanrotro.plantix.crop_calendar.delegate;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate;
import com.lanrotro.plantix.crop_calendar.model.CCAvailableItemModel;
import com.lanrotro.plantix.crop_calendar.model.CCAvailableItemType;

import java.util.List;

public abstract class AbsCCAvailableModelDelegate<M extends CCAvailableItemModel, VH extends RecyclerView.ViewHolder> extends AbsListItemAdapterDelegate<M, CCAvailableItemModel, VH> {
    private final CCAvailableItemType itemType;

    protected AbsCCAvailableModelDelegate(CCAvailableItemType itemType) {
        super();
        this.itemType = itemType;
    }

    @Override
    protected boolean isForViewType(@NonNull CCAvailableItemModel item, @NonNull List<CCAvailableItemModel> items, int position) {
        return item.getType() == itemType;
    }
}

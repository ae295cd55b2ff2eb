/*
 * Base delegate that claims a list item when the item's reported type equals the type fixed at
 * construction, so each subclass handles one kind of stage-list item.
 */
package com.lanrotro.plantix.crop_calendar.stagelist.delegate;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate;
import com.lanrotro.plantix.crop_calendar.stagelist.model.CCStageListItem;

import java.util.List;

public abstract class AbsStageListItemDelegate<M extends CCStageListItem, VH extends RecyclerView.ViewHolder> extends AbsListItemAdapterDelegate<M, CCStageListItem, VH> {

    private final CCStageListItem.Type type;

    public AbsStageListItemDelegate(CCStageListItem.Type type) {
        this.type = type;
    }

    @Override
    protected boolean isForViewType(@NonNull CCStageListItem item, @NonNull List<CCStageListItem> items, int position) {
        // Matching uses only getType(), not the item's class, so the type a subclass passes must
        // agree with its model class M.
        return type == item.getType();
    }
}

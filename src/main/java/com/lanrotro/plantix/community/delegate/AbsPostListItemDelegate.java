/*
 * Base for post list delegates that match items by PostListItemType. It also holds three shared
 * static delegates for the not reachable, loading and empty rows, each tying one layout to one
 * type.
 */
package com.lanrotro.plantix.community.delegate;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate;
import com.lanrotro.plantix.community.R;
import com.lanrotro.plantix.community.model.PostListItem;
import com.lanrotro.plantix.community.model.PostListItemType;

import java.util.List;

public abstract class AbsPostListItemDelegate<T extends PostListItem, VH extends RecyclerView.ViewHolder> extends AbsListItemAdapterDelegate<T, PostListItem, VH> {
    /**
     * These are created once when the class loads, so every adapter that registers them shares the
     * same delegate objects.
     */
    public static final StaticPostListItemDelegate NOT_REACHABLE = new StaticPostListItemDelegate(R.layout.post_list_not_reachable_item, PostListItemType.NOT_REACHABLE);
    public static final StaticPostListItemDelegate LOADING = new StaticPostListItemDelegate(R.layout.post_list_page_loading, PostListItemType.LOADING);
    public static final StaticPostListItemDelegate EMPTY = new StaticPostListItemDelegate(R.layout.post_list_empty_item, PostListItemType.EMPTY);
    public final PostListItemType type;

    public AbsPostListItemDelegate(PostListItemType type) {
        this.type = type;
    }

    @Override
    public boolean isForViewType(@NonNull PostListItem item, @NonNull List<PostListItem> items, int position) {
        return item.getType() == type;
    }
}

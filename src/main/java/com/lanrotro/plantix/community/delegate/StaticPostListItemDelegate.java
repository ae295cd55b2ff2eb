/*
 * Shows post list rows that carry no data by inflating a layout chosen when the delegate is built.
 * Each delegate instance serves one PostListItemType, matched by equality against each item's
 * type.
 */
package com.lanrotro.plantix.community.delegate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate;
import com.lanrotro.plantix.community.model.PostListItem;
import com.lanrotro.plantix.community.model.PostListItemType;
import com.lanrotro.plantix.community.model.StaticPostListItem;

import java.util.List;

public class StaticPostListItemDelegate extends AbsListItemAdapterDelegate<StaticPostListItem, PostListItem, StaticPostListItemDelegate.ViewHolder> {
    @LayoutRes
    public final int layoutId;
    @NonNull
    public final PostListItemType type;

    public StaticPostListItemDelegate(@LayoutRes int layoutId, @NonNull PostListItemType type) {
        this.layoutId = layoutId;
        this.type = type;
    }

    @Override
    public boolean isForViewType(@NonNull PostListItem item, @NonNull List<PostListItem> items, int position) {
        // equals is called on the non-null type field, so an item whose type is null simply does
        // not match.
        return type.equals(item.getType());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull StaticPostListItem item, @NonNull ViewHolder holder, @NonNull List<Object> payloads) {

    }

    /**
     * A plain holder, since the delegate never reaches into the inflated view.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}

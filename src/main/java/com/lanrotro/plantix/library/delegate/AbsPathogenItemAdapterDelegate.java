/*
 * Serves as the base for adapter delegates. Each delegate claims the list items whose item type
 * equals its own, inflates one fixed layout, and leaves holder creation and binding to its
 * subclasses. SimpleDelegate supplies a plain holder and an empty bind for static placeholder
 * rows. The progress, empty and retry delegates only choose a layout and an item type, and the
 * retry delegate also wires its button to the item's click listener.
 */
package com.lanrotro.plantix.library.delegate;

import android.content.Context;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.library.model.PathogenItemType;
import com.lanrotro.plantix.library.model.PathogenListItem;

import java.util.List;

public abstract class AbsPathogenItemAdapterDelegate<M extends PathogenListItem, VH extends RecyclerView.ViewHolder>
        extends AbsListItemAdapterDelegate<M, PathogenListItem, VH> {

    /**
     * This layout is inflated for every new row this delegate creates.
     */
    private final int layoutId;
    private final PathogenItemType itemType;
    /**
     * Created lazily from the first parent's context and reused for all later rows of this
     * delegate.
     */
    private LayoutInflater layoutInflater;

    AbsPathogenItemAdapterDelegate(@LayoutRes int layoutId, @NonNull PathogenItemType itemType) {
        this.layoutId = layoutId;
        this.itemType = itemType;
    }

    @Override
    protected final boolean isForViewType(@NonNull PathogenListItem item, @NonNull List<PathogenListItem> list, int i) {
        // Matching goes by item type alone, so the type an item reports must agree with this
        // delegate's M, since a matched item is then handed to it as M.
        return itemType.equals(item.getItemType());
    }

    @NonNull
    @Override
    protected VH onCreateViewHolder(@NonNull ViewGroup parent) {
        LayoutInflater inflater = getLayoutInflater(parent.getContext());
        // Passing the parent lets its layout params apply, and attachToRoot false leaves attaching
        // the view to RecyclerView.
        View view = inflater.inflate(layoutId, parent, false);
        return createViewHolder(view);
    }

    @UiThread
    private LayoutInflater getLayoutInflater(Context context) {
        // Only the first context is used; contexts of later parents are ignored once the inflater
        // is cached.
        if(layoutInflater == null) {
            layoutInflater = LayoutInflater.from(context);
        }
        return layoutInflater;
    }

    /**
     * Subclasses wrap the freshly inflated row view in their own holder type here.
     */
    protected abstract VH createViewHolder(@NonNull View itemView);

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Placeholder delegates share this: a bare holder and nothing to bind, because their layouts
     * carry no per-item data.
     */
    private static abstract class SimpleDelegate<M extends PathogenListItem>
            extends AbsPathogenItemAdapterDelegate<M, ViewHolder> {

        SimpleDelegate(@LayoutRes int layoutId, @NonNull PathogenItemType itemType) {
            super(layoutId, itemType);
        }

        @Override
        protected ViewHolder createViewHolder(@NonNull View itemView) {
            return new ViewHolder(itemView);
        }

        @Override
        protected void onBindViewHolder(@NonNull M item, @NonNull ViewHolder viewHolder, @NonNull List<Object> payloads) {

        }
    }

    public static class ProgressItemDelegate extends SimpleDelegate<PathogenListItem.ProgressItem> {
        public ProgressItemDelegate() {
            super(R.layout.fullscreen_progress_item, PathogenItemType.PROGRESS);
        }
    }

    public static class EmptyItemDelegate extends SimpleDelegate<PathogenListItem.EmptyItem> {
        public EmptyItemDelegate() {
            super(R.layout.pathogen_list_empty_item, PathogenItemType.EMPTY);
        }
    }

    public static class RetryItemDelegate extends SimpleDelegate<PathogenListItem.RetryItem> {
        public RetryItemDelegate() {
            super(R.layout.pathogen_list_retry_item, PathogenItemType.RETRY);
        }

        @Override
        protected void onBindViewHolder(@NonNull PathogenListItem.RetryItem item, @NonNull ViewHolder viewHolder,
                                        @NonNull List<Object> payloads) {
            // Set on every bind so a recycled holder always calls the current item's callback, not
            // the one from its previous item.
            viewHolder.itemView.findViewById(R.id.pathogen_list_refresh_retryBtn)
                    .setOnClickListener(item.onClickListener);
        }
    }
}

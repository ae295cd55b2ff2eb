package com.lanrotro.plantix.library.delegate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;
import com.lanrotro.plantix.library.model.PathogensItem;
import com.lanrotro.plantix.library.model.PathogensItemType;

import java.util.List;

/**
 * Base delegate of the pathogens list that ties one PathogensItemType to one layout. Subclasses
 * supply the view holder and the binding.
 */
public abstract class PathogensItemAdapterDelegate<M, VH extends RecyclerView.ViewHolder>
        extends AdapterDelegate<List<PathogensItem>> {

    private final int layoutId;
    private final PathogensItemType itemType;
    private LayoutInflater layoutInflater;

    protected PathogensItemAdapterDelegate(@LayoutRes int layoutId, @NonNull PathogensItemType itemType) {
        this.layoutId = layoutId;
        this.itemType = itemType;
    }

    @Override
    protected boolean isForViewType(@NonNull List<PathogensItem> items, int position) {
        // Each PathogensItemType has exactly one registered delegate.
        return itemType.equals(items.get(position).getItemType());
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = getLayoutInflater(parent.getContext()).inflate(layoutId, parent, false);
        return createViewHolder(view);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onBindViewHolder(@NonNull List<PathogensItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        // Only items of this delegate's type reach it, so the casts hold.
        onBindViewHolder((M) items.get(position), (VH) holder, payloads);
    }

    /**
     * The inflater is cached from the first parent's context, so call this only on the UI thread.
     */
    @UiThread
    private LayoutInflater getLayoutInflater(Context context) {
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(context);
        }
        return layoutInflater;
    }

    public abstract VH createViewHolder(View itemView);

    public abstract void onBindViewHolder(M item, VH holder, List<Object> payloads);

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * For rows with a fixed layout: a plain holder and a bind step that does nothing unless a
     * subclass binds something.
     */
    public static class StaticDelegate<M extends PathogensItem> extends PathogensItemAdapterDelegate<M, ViewHolder> {

        public StaticDelegate(@LayoutRes int layoutId, @NonNull PathogensItemType itemType) {
            super(layoutId, itemType);
        }

        @Override
        public ViewHolder createViewHolder(View itemView) {
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(M item, ViewHolder holder, List<Object> payloads) {
        }
    }
}

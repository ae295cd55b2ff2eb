package com.lanrotro.plantix.library.delegate.pathogen_details;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrotro.plantix.library.model.pathogen_details.PathogenDetailItem;

import java.util.List;
import java.util.Set;

/**
 * One kind of row of the pathogen details list. PathogenDetailAdapter gives every distinct
 * item identifier its own view type and asks the delegate that claims the item to create and bind
 * the row.
 */
public abstract class AbsDelegate<I extends PathogenDetailItem, VH extends AbsDelegate.ViewHolder> {

    protected abstract boolean isForViewType(PathogenDetailItem item, List<PathogenDetailItem> items, int position);

    /** Rows with one identifier share a view type. */
    protected abstract String getItemIdentifier(I item);

    protected abstract VH onCreateViewHolder(ViewGroup parent);

    /** payloads is empty for a full bind, else it holds what generatePayloadFor gave. */
    protected abstract void bindViewHolder(I item, VH holder, Set<Object> payloads);

    // The adapter lives in another package and reaches the delegate through these.

    public final boolean claims(PathogenDetailItem item, List<PathogenDetailItem> items, int position) {
        return isForViewType(item, items, position);
    }

    public final String identifierOf(I item) {
        return getItemIdentifier(item);
    }

    public final VH createViewHolder(ViewGroup parent) {
        return onCreateViewHolder(parent);
    }

    public final void bind(I item, VH holder, Set<Object> payloads) {
        bindViewHolder(item, holder, payloads);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}

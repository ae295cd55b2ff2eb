/*
 * Base holder for question cards that keeps the item view typed as T. Subclasses must expose the
 * three state sub-views and a close button, which may be null.
 */
package com.lanrotro.plantix.crop_calendar.creation.delegate;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

public abstract class AbsCCCreationItemViewHolder<T extends View> extends RecyclerView.ViewHolder {
    protected final T view;

    AbsCCCreationItemViewHolder(T view) {
        super(view);
        this.view = view;
    }

    abstract View getIdleStateView();

    abstract View getOpenStateView();

    abstract View getDoneStateView();

    abstract View getCloseBtn();
}

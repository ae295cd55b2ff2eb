/*
 * Base holder for every event row; it keeps the row's root view in a typed, non-null field
 * alongside RecyclerView's own itemView.
 */
package com.lanrotro.plantix.crop_calendar.events.delegate;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

public abstract class AbsCCEventViewHolder<T extends View> extends RecyclerView.ViewHolder {
    @NonNull protected final T view;

    AbsCCEventViewHolder(@NonNull T view) {
        super(view);
        this.view = view;
    }
}

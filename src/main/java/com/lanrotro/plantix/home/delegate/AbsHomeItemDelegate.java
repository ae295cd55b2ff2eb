package com.lanrotro.plantix.home.delegate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;
import com.lanrotro.plantix.home.model.HomeItemModel;
import com.lanrotro.plantix.home.model.HomeItemType;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Base of the home list delegates: a delegate shows the items of the type it was created for and
 * hands its rows' actions to the listener.
 */
public abstract class AbsHomeItemDelegate extends AdapterDelegate<List<HomeItemModel>> {

    protected final HomeItemType type;
    protected final HomeItemActionListener homeItemActionListener;

    public AbsHomeItemDelegate(@NonNull HomeItemType type, @NonNull HomeItemActionListener homeItemActionListener) {
        this.type = type;
        this.homeItemActionListener = homeItemActionListener;
    }

    @Override
    protected boolean isForViewType(@NonNull List<HomeItemModel> items, int position) {
        return items.get(position).getType() == type;
    }

    @NonNull
    @Override
    public abstract RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent);

    /**
     * payloads holds what changed since the last bind (the entries of the items' payload
     * collections); it is empty for a full bind.
     */
    public abstract void bindViewHolder(HomeItemModel item, RecyclerView.ViewHolder holder, Set<Object> payloads);

    @Override
    protected void onBindViewHolder(@NonNull List<HomeItemModel> items, int position,
                                    @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        Set<Object> changes = new HashSet<>();
        for (Object payload : payloads) {
            if (payload instanceof Collection) {
                changes.addAll((Collection<?>) payload);
            } else {
                changes.add(payload);
            }
        }
        bindViewHolder(items.get(position), holder, changes);
    }

    protected View inflate(@LayoutRes int layout, ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
    }
}

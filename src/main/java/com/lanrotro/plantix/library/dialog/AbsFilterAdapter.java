/*
 * Provides a checkbox list for a multi-select filter. It keeps its own sorted copy of the items
 * plus a mutable selection list, while subclasses supply the sort order and each row's label.
 * Checking or unchecking a row adds or removes that item from selections, which the dialog reads
 * when the user confirms.
 */
package com.lanrotro.plantix.library.dialog;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.peat.GartenBank.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

abstract class AbsFilterAdapter<T> extends RecyclerView.Adapter<AbsFilterAdapter.ViewHolder> {

    /**
     * The list is a private copy, so sorting never reorders the caller's collection.
     */
    private final List<T> internalList = new ArrayList<T>();
    /**
     * Protected so that subclass comparators and the dialog can read the current choices.
     */
    protected final List<T> selections = new ArrayList<T>();

    AbsFilterAdapter(Context context, Collection<T> sortedList, Collection<T> preselected) {
        internalList.addAll(sortedList);
        // Selections are filled before sorting because the subclass comparators place selected
        // items first.
        selections.addAll(preselected);
        // The list is sorted only once here, so checking items later changes their style but not
        // their position.
        Collections.sort(internalList, getComparator(context));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CompoundButton checkBox = (CompoundButton) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.searchable_item_view_checkbox, parent, false);

        return new ViewHolder(checkBox);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        T item = internalList.get(position);

        // The old listener is detached before setChecked, or binding a recycled holder would fire
        // its previous item's listener and add or remove the wrong item.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.bind(getTextFor(item, holder.itemView.getContext()), selections.contains(item));
        holder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                selections.add(item);
            } else {
                selections.remove(item);
            }
            // All rows are rebound so the toggled row's text appearance switches between the
            // selected and normal styles.
            notifyItemRangeChanged(0, getItemCount(), 0);
        });
    }

    @Override
    public int getItemCount() {
        return internalList.size();
    }

    protected abstract Comparator<T> getComparator(Context context);

    protected abstract String getTextFor(T item, Context context);

    static class ViewHolder extends RecyclerView.ViewHolder{
        private CompoundButton checkBox;

        private ViewHolder(CompoundButton checkBox) {
            super(checkBox);
            this.checkBox = checkBox;
        }

        private void bind(String item, boolean checked) {
            checkBox.setText(item);
            checkBox.setChecked(checked);
            // The checked state picks the selected or the regular body text style.
            checkBox.setTextAppearance(itemView.getContext(),
                    checked ? com.lanrotro.plantix.R.style.Plantix_Body2_Selected : com.lanrotro.plantix.R.style.Plantix_Body2);
        }
    }
}

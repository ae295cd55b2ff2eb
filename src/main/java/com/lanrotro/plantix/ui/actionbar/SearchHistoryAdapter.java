/*
 * Shows search-history strings in a RecyclerView and narrows them by prefix. originalItems holds
 * the full history and historyItems the rows on screen. Filterer matches originalItems against a
 * query on a worker thread and publishes the result on the UI thread. dispatchChanges then swaps
 * historyItems and sends DiffUtil updates. Tapping a row passes its text to the OnSelectListener.
 */
package com.lanrotro.plantix.ui.actionbar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.ui.recyclerview.SimpleDiffCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SearchHistoryAdapter extends RecyclerView.Adapter {
    /**
     * Rows currently shown; only dispatchChanges replaces them, which keeps the item count in step
     * with the updates sent to RecyclerView.
     */
    public final List<String> historyItems = new ArrayList<>();
    /**
     * The full history, filled by the caller; the adapter never changes it itself.
     */
    public final List<String> originalItems = new ArrayList<>();
    public final OnSelectListener onSelectListener;
    public final Filterer filterer = new Filterer();

    public interface OnSelectListener {
        void onSelect(String historyItem);
    }


    public SearchHistoryAdapter(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_history_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // The click listener captures this row's string at bind time; rows moved by a diff keep a
        // correct string, since equal strings count as the same item.
        String currentItem = historyItems.get(position);
        ((TextView) viewHolder.itemView).setText(currentItem);
        viewHolder.itemView.setOnClickListener(
                v -> onSelectListener.onSelect(currentItem));
    }

    @Override
    public int getItemCount() {
        return historyItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public class Filterer extends Filter {

        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            List<String> matches = new ArrayList<>();
            // Matching ignores case in the default locale. Example: with history ['Tomato',
            // 'tomato blight', 'Potato'], the query 'TOM' keeps the first two. The constraint must
            // not be null.
            for (String item : originalItems) {
                if (item.toLowerCase(Locale.getDefault())
                        .startsWith(constraint.toString().toLowerCase(Locale.getDefault()))) {
                    matches.add(item);
                }
            }
            results.values = matches;
            results.count = matches.size();
            return results;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread, where RecyclerView expects its data to change.
            dispatchChanges((List<String>) results.values);
        }

    }

    /**
     * The diff is computed against the current rows before they are replaced; computing it
     * afterwards would compare the new list with itself and send no updates. Example: rows [a, b,
     * c] becoming [a, c] sends one removal at position 1. The argument's elements are copied in,
     * so later edits to the passed list don't reach the adapter.
     */
    public final void dispatchChanges(List<String> queryHistory) {
        Diff diff = new Diff(this.historyItems, queryHistory);
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(diff);
        this.historyItems.clear();
        this.historyItems.addAll(queryHistory);
        result.dispatchUpdatesTo(new AdapterListUpdateCallback(this));
    }

    /**
     * A string is its own identity, so both the item check and the content check compare with
     * equals.
     */
    public class Diff extends SimpleDiffCallback<String> {

        public Diff(List<String> oldList, List<String> newList) {
            super(oldList, newList);
        }

        @Override
        public boolean areItemsTheSame(String oldItem, String newItem) {
            return oldItem.equals(newItem);
        }

        @Override
        public boolean areContentsTheSame(String oldItem, String newItem) {
            return oldItem.equals(newItem);
        }
    }
}

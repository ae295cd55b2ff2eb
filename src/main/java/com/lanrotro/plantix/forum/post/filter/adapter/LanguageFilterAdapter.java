/*
 * Shows a checkbox list of languages that can be narrowed by a typed prefix, and reports each
 * check or uncheck to an OnSelectListener. The full list lives in originalItems, which must be
 * filled before filtering, and the shown list lives in items. filterFor either publishes the full
 * list at once or hands the query to Filterer, whose results come back through publishResults.
 * Both paths end in publishFilter, which diffs the shown list against the new one with FilterDiff.
 * currentQuery ties the paths together so that only results for the latest query reach the screen.
 */
package com.lanrotro.plantix.forum.post.filter.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.community.model.LanguageItem;
import com.lanrotro.plantix.ui.recyclerview.SimpleDiffCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LanguageFilterAdapter extends RecyclerView.Adapter {

    /**
     * Unfiltered list. Filtered lists hold these same LanguageItem objects, so a selection made
     * while filtered is still set when the filter is cleared.
     */
    public final List<LanguageItem> originalItems = new ArrayList<>();
    public final List<LanguageItem> items = new ArrayList<>();
    public final Filterer filterer = new Filterer();
    /**
     * Latest query passed to filterFor. Asynchronous results for any other query are discarded in
     * publishResults.
     */
    private String currentQuery;

    public final OnSelectListener onSelectListener;

    public LanguageFilterAdapter(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = ((ViewHolder) holder);
        LanguageItem item = items.get(position);

        // Detach the listener first so that restoring the checked state does not report a selection.
        viewHolder.checkBox.setOnCheckedChangeListener(null);
        // The label is only the language part, written in the user's language, while filtering
        // matches against the full display name.
        viewHolder.checkBox.setText(item.getLanguage().getDisplayLanguage(item.getUserLanguage()));
        viewHolder.checkBox.setChecked(item.isSelected());
        viewHolder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Stores the choice on the shared LanguageItem, so a rebind or a later filter shows
            // the same checked state.
            item.setSelected(isChecked);
            onSelectListener.onSelect(item.getLanguage(), isChecked);
        });

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder((CheckBox) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.searchable_item_view_checkbox, parent, false));
    }

    public void filterFor(String query) {
        currentQuery = query;
        // A null or empty query skips the Filter and shows originalItems synchronously. Since
        // currentQuery changes too, a still-running filter for an older query cannot overwrite
        // this.
        if (query == null || query.isEmpty()) {
            publishFilter(originalItems);
        } else {
            // Filter runs performFiltering on a worker thread and publishResults on the main
            // thread.
            filterer.filter(query);
        }
    }

    public final void publishFilter(List<LanguageItem> filteredItems) {
        // The diff is computed against the currently shown items before they are replaced.
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new FilterDiff(items, filteredItems));
        items.clear();
        items.addAll(filteredItems);
        result.dispatchUpdatesTo(this);
    }

    public class Filterer extends Filter {
        // Keeps the languages whose display name starts with the query.
        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            // The query is lower-cased with the device locale and the names with the user's
            // locale. Example: "Ger" becomes "ger" and matches "german", but "man" does not,
            // because only prefixes count.
            String lowerQuery = constraint.toString().toLowerCase(Locale.getDefault());
            List<LanguageItem> filteredItems = new ArrayList<>();
            for (LanguageItem item : originalItems) {
                if (item.getLanguage().getDisplayName(item.getUserLanguage()).toLowerCase(item.getUserLanguage()).startsWith(lowerQuery)) {
                    filteredItems.add(item);
                }
            }
            FilterResults results = new FilterResults();
            results.values = filteredItems;
            results.count = filteredItems.size();
            return results;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            // Drops stale results. Typing "e" and then "en" quickly can deliver the results for
            // "e" after currentQuery is already "en".
            if (constraint == null || !constraint.toString().equals(currentQuery)) {
                return;
            }
            publishFilter((List<LanguageItem>) results.values);
        }
    }


    public class FilterDiff extends SimpleDiffCallback<LanguageItem> {
        public FilterDiff(@NonNull List<LanguageItem> oldItems, @NonNull List<LanguageItem> newItems) {
            super(oldItems, newItems);
        }

        @Override
        public boolean areItemsTheSame(LanguageItem oldItem, LanguageItem newItem) {
            // Items are matched by their Locale, so a language keeps its row across filters.
            return oldItem.getLanguage().equals(newItem.getLanguage());
        }

        @Override
        public boolean areContentsTheSame(LanguageItem oldItem, LanguageItem newItem) {
            // Only the checked state counts as content, so a row is rebound when its selection
            // differs.
            return oldItem.isSelected() == newItem.isSelected();
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final CheckBox checkBox;

        public ViewHolder(CheckBox checkBox) {
            super(checkBox);
            this.checkBox = checkBox;
        }
    }

    public interface OnSelectListener {
        /**
         * variantLocale is the item's language, and isSelected is the new checkbox state.
         */
        void onSelect(Locale variantLocale, boolean isSelected);
    }
}

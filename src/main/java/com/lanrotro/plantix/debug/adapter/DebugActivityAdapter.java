/*
 * Backs a RecyclerView of debug rows. Each DebugItem's type picks the view built in
 * onCreateViewHolder, and the item then binds itself to that view. debugItems holds what is shown
 * and originalList holds the unfiltered set. updateList replaces both lists, while filter and
 * onFiltered replace only debugItems. Text filtering runs through the nested Filterer, which reads
 * its own copy of originalList and sends its result back through onFiltered. updateList and
 * onFiltered compute a DiffUtil result against the old contents and dispatch it after the swap, so
 * changed rows animate rather than the whole list reloading.
 */
package com.lanrotro.plantix.debug.adapter;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.lanrotro.plantix.ui.recyclerview.SimpleDiffCallback;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class DebugActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The rows on screen, possibly a filtered subset; every adapter callback indexes into this
     * list.
     */
    public List<DebugItem> debugItems = new ArrayList<>();
    /**
     * The full list from the last updateList, kept so a filter can be widened or cleared without
     * losing rows.
     */
    public List<DebugItem> originalList = new ArrayList<>();

    public Filterer filterer = new Filterer(this);

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView;
        // These cases must stay in step with DebugItem.bindTo, which casts the view it gets. Pairs
        // 0/8, 1/9 and 2/10 share a look and differ only in binding. setTextSize takes sp, so 24
        // and 20 follow the user's font scale.
        switch (viewType) {
            case 0:
            case 8: {
                TextView textView = (TextView) DebugItem.createText(parent);
                textView.setTextColor(Color.BLACK);
                textView.setTextSize(24);

                itemView = textView;
                break;
            }
            case 1:
            case 9: {
                TextView textView = (TextView) DebugItem.createText(parent);
                textView.setTextColor(Color.BLACK);
                textView.setTextSize(20);

                itemView = textView;
                break;
            }
            case 2:
            case 10: {
                TextView textView = (TextView) DebugItem.createText(parent);
                textView.setTextColor(Color.BLACK);

                itemView = textView;
                break;
            }
            case 3:
            case 4: {
                itemView = DebugItem.createText(parent);
                break;
            }
            // A full-width MaterialButton; as a TextView subclass it accepts the setText in
            // bindTo.
            case 5: {
                MaterialButton button = new MaterialButton(parent.getContext());
                button.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                button.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);

                itemView = button;
                break;
            }
            case 6: {
                View view = new View(parent.getContext());
                // A black rule 3 px high with 32 px above and below; RecyclerView.LayoutParams
                // carries the margins to the layout manager.
                RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 3);
                int margin = 32;
                params.topMargin = margin;
                params.bottomMargin = margin;
                view.setLayoutParams(params);
                view.setBackgroundColor(Color.BLACK);
                itemView = view;
                break;
            }
            case 7: {
                View view = new View(parent.getContext());
                // An empty 32 px gap; bindTo has no case for type 7, so it only ever gets a click
                // listener.
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 32));
                itemView = view;
                break;
            }
            default:
                // A type outside 0 to 10 fails here, when the view is created.
                throw new IllegalArgumentException("Unknown type: " + viewType);
        }
        return new ViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DebugItem item = debugItems.get(position);
        item.bindTo(holder);
    }

    @Override
    public int getItemCount() {
        return debugItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        return debugItems.get(position).type;
    }

    public int positionOf(DebugItem debugItem) {
        // DebugItem does not override equals, so this searches by identity and gives -1 for an
        // item not shown, such as one hidden by the current filter.
        return debugItems.indexOf(debugItem);
    }

    public void updateList(List<DebugItem> newItems) {
        // The diff is taken before the clear, while debugItems still holds the old rows. Both
        // lists get copies of the elements, so later edits to newItems do not reach the adapter.
        // Any active filter is dropped until filter is called again.
        final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new SimpleDiffCallback.Default<>(debugItems, newItems));
        debugItems.clear();
        originalList.clear();
        debugItems.addAll(newItems);
        originalList.addAll(newItems);
        diffResult.dispatchUpdatesTo(this);
    }

    public void filter(@Nullable CharSequence filterString) {
        // Null restores all rows at once. Any non-null string, even an empty one, goes through
        // Filter, which runs performFiltering on a worker thread and publishes later.
        if (filterString != null) {
            filterer.setOriginalList(originalList);
            filterer.filter(filterString);
        } else {
            onFiltered(originalList);
        }
    }

    public final void onFiltered(List<DebugItem> filteredList) {
        // Only debugItems changes, so the next filter still starts from every row.
        final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new SimpleDiffCallback.Default<>(debugItems, filteredList));
        debugItems.clear();
        debugItems.addAll(filteredList);
        diffResult.dispatchUpdatesTo(this);
    }

    public static class Filterer extends Filter {
        public List<DebugItem> originalList;
        public List<DebugItem> filteredList;
        public final DebugActivityAdapter adapter;

        public Filterer(DebugActivityAdapter adapter) {
            this.adapter = adapter;
            originalList = new LinkedList<>();
            filteredList = new ArrayList<>();
        }

        @Override
        public FilterResults performFiltering(CharSequence seq) {
            // Each run fills a fresh list and hands it out as results.values. onFiltered
            // copies it into debugItems.
            filteredList = new ArrayList<>();
            final FilterResults results = new FilterResults();

            if (seq.length() == 0) {
                filteredList.addAll(originalList);
            } else {
                // Both sides are lowercased and the query is trimmed, which makes the match a
                // case-insensitive substring test. For example, "  Camera " becomes "camera" and
                // matches a filter of "Camera Button". A null filter never matches, and a query of
                // only spaces trims to "", which matches every non-null filter.
                final String filterPattern = seq.toString().toLowerCase(Locale.US).trim();
                for (DebugItem debugItem : originalList) {
                    boolean match = debugItem.filter != null && debugItem.filter.toLowerCase(Locale.US).contains(filterPattern);
                    if (match) filteredList.add(debugItem);
                }
            }
            results.values = filteredList;
            results.count = filteredList.size();
            return results;
        }

        @Override
        public void publishResults(CharSequence charSequence, FilterResults filterResults) {
            if (filterResults.values != null) {
                // performFiltering always stores an ArrayList, so the cast holds. This runs on the
                // main thread, where the adapter's lists may be changed.
                adapter.onFiltered((ArrayList<DebugItem>) filterResults.values);
            }
        }

        public void setOriginalList(List<DebugItem> originalList) {
            // The worker thread iterates this copy, so updateList can clear and refill the
            // adapter's originalList meanwhile.
            this.originalList = new LinkedList<>(originalList);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}

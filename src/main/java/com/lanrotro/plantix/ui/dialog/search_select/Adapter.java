/*
 * Shows a list of selectable, searchable entries as check buttons in a RecyclerView, and a text
 * search scrolls the list to the best match. Each entry is wrapped so that its current and its
 * initial selection are kept. A check change asks the OnSelectListener whether the new state
 * holds, stores its answer and restyles the row. The layout manager is captured on attach, so
 * searchFor needs the adapter attached to a RecyclerView that uses a LinearLayoutManager.
 */
package com.lanrotro.plantix.ui.dialog.search_select;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peat.GartenBank.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {
    /**
     * Set in onAttachedToRecyclerView and null before that.
     */
    private LinearLayoutManager layoutManager;

    /**
     * The order matches adapter positions, one wrapper per entry passed to the constructor.
     */
    final List<SearchableWrapper> internalList = new ArrayList<>();
    private final OnSelectListener selectListener;
    private final int itemLayout;

    <T> Adapter(List<Searchable<T>> selectableList, @LayoutRes int itemLayout, final OnSelectListener selectListener) {
        this.selectListener = selectListener;
        this.itemLayout = itemLayout;
        for (Searchable<T> searchable : selectableList) {
            this.internalList.add(new SearchableWrapper(searchable));
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CompoundButton view = (CompoundButton) LayoutInflater.from(parent.getContext())
                .inflate(itemLayout, parent, false);

        // Extra padding around the checkbox
        int paddingDp = parent.getResources().getDimensionPixelSize(R.dimen.d_8dp);
        // The right padding is twice the other sides.
        view.setPadding(paddingDp, paddingDp, paddingDp * 2, paddingDp);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final SearchableWrapper searchable = internalList.get(position);
        // The listener is cleared before setChecked, so rebinding a recycled row does not fire the
        // callback left over from its previous item.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.bind(searchable.searchable, searchable.isSelected);
        holder.checkBox.setOnCheckedChangeListener((compoundButton, b) -> {
            // The listener's answer, not the raw check state, becomes the stored selection, so it
            // can refuse a change. The position is read when the click happens rather than
            // captured at bind time.
            searchable.isSelected = selectListener.onSelect(holder.getAdapterPosition(), b, Adapter.this);
            holder.handleCheckStyle(searchable.isSelected);
        });
    }

    void unSelectPosition(int position) {
        internalList.get(position).isSelected = false;
        // The payload marks this as a partial change of an existing row.
        notifyItemChanged(position, 0);
    }

    @Override
    public int getItemCount() {
        return internalList.size();
    }

    void searchFor(String input, Resources resources) {
        if (internalList.isEmpty()) return;

        int positionMatch = -1;
        // Holds the earliest match start seen so far; on a tie the earlier item is kept.
        int minimalIndex = Integer.MAX_VALUE;

        for (int i = 0; i < internalList.size(); i++) {
            SearchableWrapper selectable = internalList.get(i);
            String item = selectable.searchable.getText(resources)
                    .toLowerCase(Locale.getDefault());
            // Only the item text is lowercased, so input must already be lowercase to match.
            // Example: for items "pineapple", "grape", "apple" and input "ap", the indexes are 4,
            // then 2, then 0, which stops the loop and selects position 2.
            int index = item.indexOf(input);
            // If item contains the input at a smaller index than the previous result
            // => new result
            if (index >= 0 && index < minimalIndex) {
                positionMatch = i;
                minimalIndex = index;
                if (minimalIndex == 0) {
                    // found direct match
                    break;
                }
            }
        }
        // If found
        if (positionMatch >= 0) {
            // An offset of 0 puts the matched row at the top edge; when nothing matches, the list
            // does not move.
            layoutManager.scrollToPositionWithOffset(positionMatch, 0);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
    }

    interface OnSelectListener {
        boolean onSelect(int adapterPosition, boolean isSelected, Adapter adapter);
    }

    class SearchableWrapper {
        Searchable searchable;
        boolean isSelected;
        /**
         * The selection at construction, left unchanged while isSelected follows the user's
         * changes.
         */
        final boolean originSelected;

        SearchableWrapper(Searchable searchable) {
            this.searchable = searchable;
            this.isSelected = searchable.isSelected();
            this.originSelected = isSelected;
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private CompoundButton checkBox;

        private ViewHolder(@NonNull CompoundButton view) {
            super(view);
            this.checkBox = view;
        }

        private void bind(Searchable searchable, boolean isSelected) {
            checkBox.setText(searchable.getText(checkBox.getResources()));
            checkBox.setChecked(isSelected);
            handleCheckStyle(isSelected);
        }

        private void handleCheckStyle(boolean isSelected) {
            // This runs on bind and on every check change, so the text style always follows the
            // stored selection.
            checkBox.setTextAppearance(itemView.getContext(),
                    isSelected ?
                            com.lanrotro.plantix.R.style.Plantix_Body2_Selected : com.lanrotro.plantix.R.style.Plantix_Body2);
        }
    }
}

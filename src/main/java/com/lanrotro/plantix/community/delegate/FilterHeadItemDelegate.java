/*
 * Renders the header row of the post list: a title that reads as sorting or filtering, a button to
 * change the filter, and one line of chips for the current filter items. The delegate creates a
 * ViewHolder for each row. Each ViewHolder owns one chip Adapter, which it attaches once. Every
 * bind pushes the model's items into that adapter and sets the shared ActionListener on the
 * button. A deactivated model greys out the title and the button, but the chips stay visible.
 */
package com.lanrotro.plantix.community.delegate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.lanrotro.plantix.community.databinding.PostFilterItemBinding;
import com.lanrotro.plantix.community.model.FilterHeadItemModel;
import com.lanrotro.plantix.community.model.FilterItem;
import com.lanrotro.plantix.community.model.PostListItemType;
import com.lanrotro.plantix.community.ui.SingleLineFilterChipsGroup;

import java.util.ArrayList;
import java.util.List;

public class FilterHeadItemDelegate extends AbsPostListItemDelegate<FilterHeadItemModel, FilterHeadItemDelegate.ViewHolder> {
    /**
     * Shared by every row this delegate binds; onChangeFilter receives the clicked button view.
     */
    public final ActionListener actionListener;

    public FilterHeadItemDelegate(ActionListener actionListener) {
        super(PostListItemType.HEADER);
        this.actionListener = actionListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ViewHolder(PostFilterItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FilterHeadItemModel model, @NonNull ViewHolder holder, @NonNull List<Object> payloads) {
        holder.bind(model, actionListener);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final PostFilterItemBinding binding;
        public final Adapter adapter = new Adapter();

        public ViewHolder(PostFilterItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            // Attached once here, so later binds only replace the adapter's data, never the
            // adapter itself.
            binding.postFilterItemChips.setAdapter(adapter);
        }

        public void bind(FilterHeadItemModel model, ActionListener actionListener) {
            binding.filterTitle.setText(model.isSorting ? com.lanrotro.plantix.res.R.string.post_sorting_title : com.lanrotro.plantix.res.R.string.post_filtering_title);
            // Set again on every bind, replacing whatever listener the recycled button had before.
            binding.changeFilterButton.setOnClickListener(actionListener::onChangeFilter);
            adapter.setItem(model.filterItems);

            // Only the title and the button follow the deactivated flag; getChip disables the
            // chips in every case.
            boolean isEnabled = !model.isDeactivated();
            binding.filterTitle.setEnabled(isEnabled);
            binding.changeFilterButton.setEnabled(isEnabled);
        }
    }

    public static class Adapter extends SingleLineFilterChipsGroup.Adapter {

        public final List<FilterItem> items = new ArrayList<>();

        /**
         * Private, so only this delegate's code creates adapters, one per ViewHolder.
         */
        private Adapter() {}

        /**
         * Copies the given list into this adapter's own list, so later changes to the model's list
         * reach the chips only on the next setItem; all chips are then redrawn.
         */
        public final void setItem(List<FilterItem> items) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public Chip getChip(int index, Chip chip, @NonNull ViewGroup parent) {
            // A chip that is passed in is reused; only a null chip leads to inflating a new one
            // from the template layout.
            if (chip == null) {
                chip = createChip(parent);
            }
            chip.setText(parent.getContext().getString(items.get(index).getLabelRes()));
            // Every chip is disabled, so the row is a read-only summary and filters are changed
            // only through the button.
            chip.setEnabled(false);
            return chip;
        }


        @Override
        public int getCount() {
            return items.size();
        }

        @NonNull
        public Chip createChip(@NonNull ViewGroup parent) {
            return (Chip) LayoutInflater.from(parent.getContext())
                    .inflate(com.lanrotro.plantix.community.R.layout.community_filter_chip_template, parent, false);
        }
    }

    public interface ActionListener {
        void onChangeFilter(View clickedView);
    }
}

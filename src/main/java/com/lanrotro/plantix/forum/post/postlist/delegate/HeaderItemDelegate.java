/*
 * Renders the post list header row: a title for sorting or filtering, a button that calls the
 * listener, and a row of read-only chips for the active filter items. The delegate inflates
 * post_filter_item for HEADER items and on each bind hands the HeaderItemModel and listener to
 * ViewHolder.bind, which feeds the chips through an adapter owned by that holder.
 */
package com.lanrotro.plantix.forum.post.postlist.delegate;

import androidx.annotation.Nullable;
import com.google.android.material.chip.Chip;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.forum.post.postlist.model.HeaderItemModel;
import com.lanrotro.plantix.forum.post.postlist.model.PostListItemType;
import com.lanrotro.plantix.ui.view.SingleLineChipGroup;

import java.util.ArrayList;
import java.util.List;

public class HeaderItemDelegate extends AbsPostListItemDelegate<HeaderItemModel, HeaderItemDelegate.ViewHolder> {

    /**
     * Shared by every bound holder; it receives the clicked button as the anchor view.
     */
    private final ActionListener actionListener;

    public HeaderItemDelegate(ActionListener actionListener) {
        super(R.layout.post_filter_item, PostListItemType.HEADER);
        this.actionListener = actionListener;
    }

    @Override
    protected ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    /**
     * Payloads are ignored, so a partial update redraws the whole header.
     */
    @Override
    protected void onBindViewHolder(HeaderItemModel item, ViewHolder viewHolder, List<Object> payloads) {
        viewHolder.bind(item, actionListener);
    }

    public interface ActionListener {
        void onChangeFilter(View anchorView);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.post_filter_item_chips)
        SingleLineChipGroup chipGroup;
        @BindView(R.id.post_filter_item_title)
        TextView title;
        @BindView(R.id.post_filter_item_btn)
        View button;
        /**
         * One adapter per holder, kept across rebinds, so the chip group gets an adapter only
         * once.
         */
        private final Adapter adapter;

        public ViewHolder(View itemView) {
            super(itemView);
            adapter = new Adapter();
            // ButterKnife.bind fills the @BindView fields from itemView; they are null until then.
            ButterKnife.bind(this, itemView);
        }

        public void bind(HeaderItemModel item, ActionListener actionListener) {
            title.setText(item.isSorting ? R.string.post_sorting_title : R.string.post_filtering_title);
            button.setOnClickListener(actionListener::onChangeFilter);
            SingleLineChipGroup.Adapter adapter = chipGroup.getAdapter();
            // Checking the group's current adapter avoids attaching the same adapter again on each
            // bind; only the item list is replaced.
            if (adapter != this.adapter) {
                chipGroup.setAdapter(this.adapter);
            }
            this.adapter.setItem(item.getFilterItems());
            // A deactivated header disables the title and button; the chips are always disabled.
            boolean enabled = !item.isDeactivated();
            title.setEnabled(enabled);
            button.setEnabled(enabled);
        }

    }

    private static class Adapter extends SingleLineChipGroup.Adapter {
        private final List<HeaderItemModel.FilterItem> items = new ArrayList<>();

        /**
         * Copies the given list, so later changes to the model's list show only after the next
         * setItem.
         */
        private void setItem(List<HeaderItemModel.FilterItem> item) {
            items.clear();
            items.addAll(item);
            notifyDataSetChanged();
        }

        @Override
        public Chip getChip(int position, @Nullable Chip reuseView, ViewGroup parent) {
            HeaderItemModel.FilterItem item = items.get(position);
            if (reuseView == null) {
                reuseView = createChip(parent);
            }
            reuseView.setText(item.getText(parent.getContext()));
            reuseView.setEnabled(false);
            return reuseView;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        protected Chip createChip(ViewGroup parent) {
            return (Chip) LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_chip_template, parent, false);
        }
    }
}

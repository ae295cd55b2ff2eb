/*
 * Adapter delegate for the header rows of the crop advisory list: it claims items whose content
 * type is 0, inflates the head-item layout and writes the main category's name into the title. The
 * adapter first asks isForViewType to choose this delegate, then creates holders and binds items.
 * Each item arrives already cast to CategoryHeadItem, so content type 0 must only be carried by
 * that class. Payloads are ignored and every bind sets the whole row.
 */
package com.lanrotro.plantix.crop_calendar.delegate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.crop_calendar.model.CategoryHeadItem;
import com.lanrotro.plantix.crop_calendar.model.CropAdvisoryItem;

import java.util.List;

public class CategoryHeadItemDelegate extends AbsListItemAdapterDelegate<CategoryHeadItem, CropAdvisoryItem, CategoryHeadItemDelegate.ViewHolder> {

    @Override
    public boolean isForViewType(@NonNull CropAdvisoryItem item, @NonNull List<CropAdvisoryItem> items, int position) {
        return item.getContentType() == 0;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        // The parent only supplies layout params; passing false for attachToRoot leaves adding the
        // view to RecyclerView.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.crop_advisory_head_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryHeadItem item, @NonNull ViewHolder viewHolder, @NonNull List payloads) {
        viewHolder.title.setText(item.mainCategory.name);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.crop_advisory_category_head_item_title)
        public TextView title;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

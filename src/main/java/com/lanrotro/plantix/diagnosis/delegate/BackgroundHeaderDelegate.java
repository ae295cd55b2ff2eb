/*
 * Displays BackgroundHeaderItem entries in the comparison list as plain text headers. The view
 * holder wraps a TextView created in code. On each bind, the item's own text and text style are
 * applied and the background is removed. Only items of that subtype are claimed in isForViewType.
 */
package com.lanrotro.plantix.diagnosis.delegate;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.diagnosis.model.ComparePathogenItem;

import java.util.List;

public class BackgroundHeaderDelegate extends AbsListItemAdapterDelegate<ComparePathogenItem.BackgroundHeaderItem, ComparePathogenItem, BackgroundHeaderDelegate.ViewHolder> {

    @Override
    public boolean isForViewType(@NonNull ComparePathogenItem item, @NonNull List<ComparePathogenItem> items, int position) {
        return item instanceof ComparePathogenItem.BackgroundHeaderItem;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        // The header is built in code, without a layout. It spans the full width, wraps its
        // height, and gets 16dp padding on the left, top and right but only 8dp at the bottom.
        TextView tv = new TextView(parent.getContext());
        tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tv.setPadding(
                parent.getResources().getDimensionPixelSize(R.dimen.d_16dp),
                parent.getResources().getDimensionPixelSize(R.dimen.d_16dp),
                parent.getResources().getDimensionPixelSize(R.dimen.d_16dp),
                parent.getResources().getDimensionPixelSize(R.dimen.d_8dp)
        );

        return new ViewHolder(tv);
    }

    @Override
    public void onBindViewHolder(@NonNull ComparePathogenItem.BackgroundHeaderItem item, @NonNull ViewHolder holder, @NonNull List<Object> payloads) {
        TextView tv = (TextView) holder.itemView;
        tv.setText(item.text);
        // The text style comes from the item on every bind, so headers of this type can differ in
        // appearance. This differs from the foreground header, whose style is fixed once when the
        // view is created.
        tv.setTextAppearance(holder.itemView.getContext(), item.textStyle);
        // Clearing the background leaves the header transparent, so whatever is behind the list
        // row shows through.
        holder.itemView.setBackground(null);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}

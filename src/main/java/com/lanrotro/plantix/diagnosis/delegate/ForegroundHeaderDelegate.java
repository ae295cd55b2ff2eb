/*
 * Displays ForegroundHeaderItem entries as text headers. The TextView is created in code with
 * fixed padding and a fixed subtitle text style, and every bind sets the item's text on a white
 * background. Only items of that subtype are claimed in isForViewType.
 */
package com.lanrotro.plantix.diagnosis.delegate;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.diagnosis.model.ComparePathogenItem;

import java.util.List;

public class ForegroundHeaderDelegate extends AbsListItemAdapterDelegate<ComparePathogenItem.ForegroundHeaderItem, ComparePathogenItem, ForegroundHeaderDelegate.ViewHolder> {


    @Override
    public boolean isForViewType(@NonNull ComparePathogenItem item, @NonNull List<ComparePathogenItem> items, int position) {
        return item instanceof ComparePathogenItem.ForegroundHeaderItem;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        // The padding matches the background header: 16dp on the left, top and right, and 8dp at
        // the bottom.
        TextView tv = new TextView(parent.getContext());
        tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tv.setPadding(
                parent.getResources().getDimensionPixelSize(R.dimen.d_16dp),
                parent.getResources().getDimensionPixelSize(R.dimen.d_16dp),
                parent.getResources().getDimensionPixelSize(R.dimen.d_16dp),
                parent.getResources().getDimensionPixelSize(R.dimen.d_8dp)
        );
        // The style is applied only when the view is created. Every foreground header therefore
        // shares it, and binding never changes it.
        tv.setTextAppearance(parent.getContext(), R.style.Plantix_Subtitle1_Roboto);

        return new ViewHolder(tv);
    }

    @Override
    public void onBindViewHolder(@NonNull ComparePathogenItem.ForegroundHeaderItem item, @NonNull ViewHolder holder, @NonNull List<Object> payloads) {
        TextView tv = (TextView) holder.itemView;
        tv.setText(item.text);
        // The white background is set on every bind. This keeps the header opaque above list
        // content, in contrast to the transparent background header.
        holder.itemView.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.white));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}

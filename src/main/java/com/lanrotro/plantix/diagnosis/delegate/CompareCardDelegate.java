/*
 * Displays the CommonPathogensItem entry as an inflated card. Tapping the card's button or
 * anywhere on the card calls the shared listener's onCompareCommonPathogens. The view holder gets
 * its button through the generated binding when it is created.
 */
package com.lanrotro.plantix.diagnosis.delegate;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.lanrotro.plantix.util.FcmExecutors;
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.diagnosis.model.ComparePathogenItem;

import java.util.List;

public class CompareCardDelegate extends AbsListItemAdapterDelegate<ComparePathogenItem.CommonPathogensItem, ComparePathogenItem, CompareCardDelegate.ViewHolder> {
    public final CropDetectedActionListener onActionClick;

    public CompareCardDelegate(CropDetectedActionListener onActionClick) {
        this.onActionClick = onActionClick;
    }

    @Override
    public boolean isForViewType(@NonNull ComparePathogenItem item, @NonNull List<ComparePathogenItem> items, int position) {
        return item instanceof ComparePathogenItem.CommonPathogensItem;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ViewHolder(FcmExecutors.inflate(parent, R.layout.disease_compare_card_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ComparePathogenItem.CommonPathogensItem item, @NonNull ViewHolder holder, @NonNull List<Object> payloads) {
        // The item's contents are not read. The same listener goes on both the button and the
        // whole row, so either tap triggers the same comparison action. Listeners are reassigned
        // on every bind, which keeps recycled holders pointing at this delegate's listener.
        View.OnClickListener onClick = view -> onActionClick.onCompareCommonPathogens();
        holder.compareBtn.setOnClickListener(onClick);
        holder.itemView.setOnClickListener(onClick);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View compareBtn;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // ButterKnife.bind runs the generated binding class, which fills compareBtn. The
            // returned Unbinder is discarded, so this holder is never unbound.
            ButterKnife.bind(this, itemView);
        }
    }
}

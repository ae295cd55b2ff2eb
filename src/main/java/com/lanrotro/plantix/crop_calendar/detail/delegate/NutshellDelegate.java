/*
 * Draws the nutshell row, a single text view filled with the item's text. It is built by the
 * shared inflate helper and bound through ButterKnife.
 */
package com.lanrotro.plantix.crop_calendar.detail.delegate;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.crop_calendar.detail.model.CCEventDetailsType;
import com.lanrotro.plantix.crop_calendar.detail.model.CCEventNutshellModel;

import java.util.List;

public class NutshellDelegate extends AbsEventDetailsItemDelegate<CCEventNutshellModel, NutshellDelegate.ViewHolder> {

    public NutshellDelegate() {
        super(CCEventDetailsType.Nutshell);
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        View view = super.inflate(parent, R.layout.cc_event_details_nutshell_item);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull CCEventNutshellModel item, @NonNull ViewHolder holder, @NonNull List<Object> payloads) {
            // Always overwrites the text, so a recycled holder shows only the current item.
            holder.eventBulletPoints.setText(item.text);
    }

    /**
     * Its field is package-visible because the generated binding assigns it directly.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cc_event_details_nutshell_item_bulletPoints)
        TextView eventBulletPoints;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

/*
 * Renders rows whose content type is 9 as a single line of text taken from a TextItem, using the
 * simple text layout. The delegate holds no state; each bind just copies item.text into the
 * holder's TextView.
 */
package com.lanrotro.plantix.crop_calendar.delegate;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.crop_calendar.model.CropAdvisoryItem;

import java.util.List;

public class EmptyStageWeekItemDelegate extends AbsListItemAdapterDelegate<CropAdvisoryItem.TextItem, CropAdvisoryItem, EmptyStageWeekItemDelegate.ViewHolder> {

    public EmptyStageWeekItemDelegate() {
    }

    @Override
    protected boolean isForViewType(@NonNull CropAdvisoryItem item, @NonNull List<CropAdvisoryItem> items, int position) {
        // Any item that reports content type 9 must really be a TextItem, because the base class
        // casts it to that type before onBindViewHolder.
        return item.getContentType() == 9;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.crop_advisory_simple_text_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(CropAdvisoryItem.TextItem item, @NonNull ViewHolder holder, @NonNull List<Object> payloads) {
        holder.text.setText(item.text);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.crop_advisory_simple_text_item_tv)
        TextView text;

        ViewHolder(View itemView) {
            super(itemView);
            // This fills the annotated text field from itemView, and it must run before bind
            // touches holder.text.
            ButterKnife.bind(this, itemView);
        }
    }
}

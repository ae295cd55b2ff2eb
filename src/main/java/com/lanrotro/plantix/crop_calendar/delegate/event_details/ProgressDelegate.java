package com.lanrotro.plantix.crop_calendar.delegate.event_details;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.crop_calendar.model.event_details.CCEventDetailsItem;
import com.lanrotro.plantix.crop_calendar.model.event_details.CCEventDetailsType;

import java.util.List;

/**
 * Full-screen progress row. Binding sets nothing, since the row shows no item data.
 */
public class ProgressDelegate extends AbsEventDetailsItemDelegate {

    public ProgressDelegate() {
        super(CCEventDetailsType.Progress);
    }

    @Override
    public void onBindViewHolder(@NonNull Object item, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        CCEventDetailsItem.CCEventDetailsProgress model = (CCEventDetailsItem.CCEventDetailsProgress) item;
        ViewHolder vh = ((ViewHolder) holder);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ViewHolder(inflate(parent, R.layout.fullscreen_progress_item));
    }

    /**
     * No views are looked up, so this holder has no fields to bind or clear.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}

package com.lanrotro.plantix.crop_calendar.delegate.event_details;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.crop_calendar.model.event_details.CCEventDetailsType;
import com.lanrotro.plantix.crop_calendar.model.event_details.CCEventNutshellModel;

import java.util.List;

/**
 * Shows the event's bullet-point text in a single TextView.
 */
public class NutshellDelegate extends AbsEventDetailsItemDelegate {
    public NutshellDelegate() {
        super(CCEventDetailsType.Nutshell);
    }

    @Override
    public void onBindViewHolder(@NonNull Object item, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        // The cast relies on the adapter routing only Nutshell items here. The text is set on
        // every bind, so recycled rows never keep stale text.
        CCEventNutshellModel model = (CCEventNutshellModel) item;
        ((ViewHolder) holder).eventBulletPoints.setText(model.text);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ViewHolder(inflate(parent, R.layout.cc_event_details_nutshell_item));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cc_event_details_nutshell_item_bulletPoints)
        public TextView eventBulletPoints;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

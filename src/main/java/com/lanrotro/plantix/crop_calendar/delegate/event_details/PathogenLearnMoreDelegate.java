package com.lanrotro.plantix.crop_calendar.delegate.event_details;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.crop_calendar.model.event_details.CCEventDetailsPathogenModel;
import com.lanrotro.plantix.crop_calendar.model.event_details.CCEventDetailsType;

import java.util.List;

/**
 * Learn-more button for a pathogen. While the pathogen id is null, it shows a progress view and
 * keeps the button inert.
 */
public class PathogenLearnMoreDelegate extends AbsEventDetailsItemDelegate {

    public final ActionListener actionListener;

    public PathogenLearnMoreDelegate(ActionListener actionListener) {
        super(CCEventDetailsType.PathogenLearnMore);
        this.actionListener = actionListener;
    }

    @Override
    public void onBindViewHolder(@NonNull Object item, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        final CCEventDetailsPathogenModel model = (CCEventDetailsPathogenModel) item;
        ViewHolder vh = (ViewHolder) holder;

        // A null id removes the listener and disables the button, so a recycled row cannot open
        // the pathogen of an earlier item.
        if (model.pathogenId == null) {
            vh.progress.setVisibility(View.VISIBLE);
            vh.button.setOnClickListener(null);
            vh.button.setEnabled(false);
        } else {
            vh.progress.setVisibility(View.GONE);
            vh.button.setEnabled(true);
            // The final model is captured, so a click uses the id, image and crop key of the item
            // bound at that moment.
            vh.button.setOnClickListener((view) -> actionListener.openPathogenDetails(model.pathogenId, model.pathogenImage, model.cropKey));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ViewHolder(inflate(parent, R.layout.cc_event_details_learn_more));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cc_event_details_learn_more_btn)
        public View button;
        @BindView(R.id.cc_event_details_learn_more_progress)
        public View progress;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

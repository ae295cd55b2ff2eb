/*
 * Draws the learn-more row for a pathogen. While the item has no pathogen id, the row shows
 * progress with a disabled button. Once an item carrying an id is bound, for example after the
 * adapter replaces the placeholder row, the progress is hidden and a tap records an analytics
 * event and opens the pathogen detail screen.
 */
package com.lanrotro.plantix.crop_calendar.detail.delegate;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.crop_calendar.detail.model.CCEventDetailsPathogenModel;
import com.lanrotro.plantix.crop_calendar.detail.model.CCEventDetailsType;
import com.lanrotro.plantix.library.PathogenDetailActivity;
import com.lanrotro.plantix.tracking.UnifiedAnalytics;

import java.util.List;

public class PathogenLearnMoreDelegate extends AbsEventDetailsItemDelegate<CCEventDetailsPathogenModel, PathogenLearnMoreDelegate.ViewHolder> {

    public PathogenLearnMoreDelegate() {
        super(CCEventDetailsType.PathogenLearnMore);
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        View view = super.inflate(parent, R.layout.cc_event_details_learn_more);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull CCEventDetailsPathogenModel item, @NonNull ViewHolder holder, @NonNull List<Object> payloads) {
        // A null id is the loading state. The listener is removed as well as the button being
        // disabled, so a recycled holder cannot open the previous row's pathogen.
        if (item.pathogenId == null) {
            holder.progress.setVisibility(View.VISIBLE);
            holder.button.setOnClickListener(null);
            holder.button.setEnabled(false);
        } else {
            holder.progress.setVisibility(View.GONE);
            holder.button.setEnabled(true);
            // The lambda captures this item, so it opens the pathogen that was bound at bind time.
            holder.button.setOnClickListener(v -> {
                UnifiedAnalytics.onPathogenFromGuideEvent(item.pathogenId);
                // Logs the analytics event before navigating, then passes the id, the value 1 and
                // a source tag to the detail screen's intent builder.
                v.getContext().startActivity(new PathogenDetailActivity.IntentBuilder(v.getContext(), item.pathogenId, 1, "crop_guide_event_learn_more").intent);
            });
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cc_event_details_learn_more_btn)
        View button;
        @BindView(R.id.cc_event_details_learn_more_progress)
        View progress;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

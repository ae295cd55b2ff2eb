/*
 * Renders the current-stage header row for content type 3: the stage icon, either a pre-seedling
 * caption or a week range with the stage name, and a button that opens the stage. Tapping the
 * button or anywhere on the row sends the item's crop stage to the ActionListener's
 * onStageClicked. Which text layout is used depends only on whether the stage is PreSeedling.
 */
package com.lanrotro.plantix.crop_calendar.delegate;

import android.content.res.Resources;
import androidx.annotation.NonNull;
import com.google.android.material.button.MaterialButton;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.crop_calendar.data.CropStage;
import com.lanrotro.plantix.crop_calendar.model.CropAdvisoryItem;
import com.lanrotro.plantix.crop_calendar.model.StageHeadItem;

import java.util.List;
import java.util.Locale;

public class StageHeadCurrentItemDelegate extends AbsListItemAdapterDelegate<StageHeadItem, CropAdvisoryItem, StageHeadCurrentItemDelegate.ViewHolder> {

    private final ActionListener onActionListener;

    public StageHeadCurrentItemDelegate(ActionListener actionListener) {
        this.onActionListener = actionListener;
    }

    @Override
    protected boolean isForViewType(@NonNull CropAdvisoryItem item, @NonNull List<CropAdvisoryItem> items, int position) {
        return item.getContentType() == 3;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.crop_advisory_stage_head_current_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(StageHeadItem item, @NonNull ViewHolder holder, @NonNull List<Object> payloads) {
        holder.bind(item);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.crop_advisory_stage_head_current_item_icon)
        ImageView icon;
        @BindView(R.id.crop_advisory_stage_head_current_item_week)
        TextView weekRange;
        @BindView(R.id.crop_advisory_stage_head_current_item_name)
        TextView name;
        @BindView(R.id.crop_advisory_stage_head_current_item_divider)
        View divider;
        @BindView(R.id.crop_advisory_stage_head_current_item_openStageBtn)
        MaterialButton openBtn;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(StageHeadItem item) {
            // Both branches set the visibility of divider and name, because a recycled holder may
            // still carry the state left by a different stage.
            if (CropStage.PreSeedling.is(item.cropStage)) {
                bindPreSeedlingStage();
            } else {
                bindStage(item);
            }
            // Icon and click handling are the same for every stage, so they sit outside the
            // branch.
            icon.setImageResource(item.cropStage.activeIconRes);
            View.OnClickListener listener = (v) -> onActionListener.onStageClicked(item.cropStage);
            openBtn.setOnClickListener(listener);
            itemView.setOnClickListener(listener);
        }

        private void bindPreSeedlingStage() {
            divider.setVisibility(View.GONE);
            name.setVisibility(View.GONE);
            // Pre-seedling rows show only the fixed caption in the week field.
            weekRange.setText(R.string.cc_pre_seedling_header);
        }

        private void bindStage(StageHeadItem item) {
            Resources res = itemView.getResources();
            // Restores the views that bindPreSeedlingStage hid.
            divider.setVisibility(View.VISIBLE);
            name.setVisibility(View.VISIBLE);
            // Formats the range with the default locale and inserts it into cc_stage_list_week;
            // for weekStart 3 and weekEnd 7 the argument is "3 - 7".
            weekRange.setText(res.getString(R.string.cc_stage_list_week,
                    String.format(Locale.getDefault(), "%d - %d", item.weekStart, item.weekEnd)));
            name.setText(item.cropStage.nameRes);
        }
    }
}

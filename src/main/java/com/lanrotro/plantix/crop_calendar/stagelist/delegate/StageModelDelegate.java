/*
 * Renders STAGE-type items as a row with title, description, icon and a timing line, and greys out
 * each stage that is not ONGOING. The timing line shows the state's name for past stages and a
 * week range otherwise, with a plural form for the pre-seedling stage. Tapping the row passes the
 * crop stage to the ActionListener given at construction.
 */
package com.lanrotro.plantix.crop_calendar.stagelist.delegate;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.crop_calendar.data.CropStage;
import com.lanrotro.plantix.crop_calendar.data.TenseState;
import com.lanrotro.plantix.crop_calendar.stagelist.model.CCStageListItem;
import com.lanrotro.plantix.crop_calendar.stagelist.model.CCStageModel;
import com.lanrotro.plantix.ui.util.ColorHelper;
import com.lanrotro.plantix.util.ResourceHelper;

import java.util.List;

public class StageModelDelegate extends AbsStageListItemDelegate<CCStageModel, StageModelDelegate.ViewHolder> {

    private final ActionListener actionListener;

    public StageModelDelegate(ActionListener actionListener) {
        super(CCStageListItem.Type.STAGE);
        this.actionListener = actionListener;
    }

    @Override
    protected ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cc_stage_list_item, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull CCStageModel cropCalendarStage, @NonNull ViewHolder holder, @NonNull List<Object> payloads) {
        final TenseState state = cropCalendarStage.getState();
        final CropStage stage = cropCalendarStage.getStage();
        holder.titleTv.setText(stage.nameRes);
        holder.textTv.setText(stage.textRes);

        Context context = holder.itemView.getContext();
        // Enabled state is set on all three texts on every bind, so a recycled holder never keeps
        // the previous stage's look.
        holder.tenseTv.setEnabled(state == TenseState.ONGOING);
        holder.textTv.setEnabled(state == TenseState.ONGOING);
        holder.titleTv.setEnabled(state == TenseState.ONGOING);

        // Every state other than ONGOING gets the inactive icon and a pale grey tint. ONGOING
        // takes its tint from the theme attribute colorSecondaryLight.
        if (state != TenseState.ONGOING) {
            holder.icon.setImageResource(stage.inactiveIconRes);
            holder.icon.setBackgroundTintList(ColorHelper.getColor(context, R.color.pale_grey));
        } else {
            holder.icon.setImageResource(stage.activeIconRes);
            holder.icon.setBackgroundTintList(ColorStateList.valueOf(ResourceHelper.getColorByAttribute(context, R.attr.colorSecondaryLight)));
        }


        if (state == TenseState.PAST) {
            // Past stages show the state's own name field instead of a week range.
            holder.tenseTv.setText(state.name);
        } else {
            Resources resources = holder.itemView.getResources();
            final CharSequence rangeText;
            // Pre-seedling shows only its end week, which also picks the plural form, e.g. an end
            // week of 1 selects the "one" quantity string in English.
            if (stage.is(CropStage.PreSeedling)) {
                rangeText = resources.getQuantityString(
                        R.plurals.cc_stage_list_pre_seedling_range_weeks,
                        cropCalendarStage.getEndWeekNumber(),
                        cropCalendarStage.getEndWeekNumber()
                );
            } else {
                rangeText = createRangeText(
                        cropCalendarStage.getStartWeekNumber(),
                        cropCalendarStage.getEndWeekNumber(),
                        resources
                );
            }
            holder.tenseTv.setText(rangeText);
        }
        // Caps and letter spacing are reset on every bind, overriding whatever styling the layout
        // gave this view.
        holder.tenseTv.setAllCaps(false);
        holder.tenseTv.setLetterSpacing(0f);


        // The lambda captures this bind's stage, so a recycled row opens the stage it currently
        // shows.
        holder.itemView.setOnClickListener(view -> actionListener.onOpen(stage));
    }

    /**
     * Builds the week label: a single number when start and end match, otherwise "start-end",
     * inserted into cc_stage_list_week. E.g. 3 and 5 give the argument "3-5", while 4 and 4 give
     * "4". The two numbers are not reordered, so a start after the end prints as given.
     */
    private CharSequence createRangeText(int startWeekNumber, int endWeekNumber, Resources resources) {
        CharSequence startWeekRangeText;
        if (startWeekNumber == endWeekNumber) {
            startWeekRangeText = String.valueOf(startWeekNumber);
        } else {
            startWeekRangeText = String.valueOf(startWeekNumber) + "-" + String.valueOf(endWeekNumber);
        }
        return resources.getString(R.string.cc_stage_list_week, startWeekRangeText);
    }

    /**
     * Callback for taps on a stage row.
     */
    public interface ActionListener {
        void onOpen(CropStage stage);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cc_stage_list_item_icon)
        AppCompatImageView icon;

        @BindView(R.id.cc_stage_list_item_tenseTv)
        TextView tenseTv;

        @BindView(R.id.cc_stage_list_item_text)
        TextView textTv;

        @BindView(R.id.cc_stage_list_item_title)
        TextView titleTv;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

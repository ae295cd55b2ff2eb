/*
 * Draws the header row of an advisory week in the home list. When the item has a week, the holder
 * shows a week title, a date range and a task count, and tapping opens that week. When the item
 * has no week, it shows a teaser, and tapping starts a new advisory for the crop. Row color comes
 * from a GradientDrawable layer inside the row's ripple background, which colorize recolors.
 */
package com.lanrotro.plantix.home.delegate;

import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.crop_calendar.data.CropStage;
import com.lanrotro.plantix.domain.AdvisoryWeek;
import com.lanrotro.plantix.home.model.HomeItemModel;
import com.lanrotro.plantix.home.model.HomeItemType;
import com.lanrotro.plantix.home.model.HomeWeekHeadItem;
import com.lanrotro.plantix.home.ui.CropColorBackgroundHolder;
import com.lanrotro.plantix.library.Hosts;
import com.lanrotro.plantix.util.DateUtil;

import java.util.Set;

public class HomeAdvisoryWeekHeadItemDelegate extends AbsHomeItemDelegate {

    public HomeAdvisoryWeekHeadItemDelegate(HomeItemActionListener homeItemActionListener) {
        super(HomeItemType.ADVISORY_WEEK_HEAD, homeItemActionListener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(inflate(R.layout.crop_advisory_week_head_item, parent));
    }

    @Override
    public void bindViewHolder(HomeItemModel homeItemModel, RecyclerView.ViewHolder holder, Set payloads) {
        HomeWeekHeadItem item = (HomeWeekHeadItem) homeItemModel;
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.bind(item);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements CropColorBackgroundHolder {

        public TextView weekText;

        public TextView date;

        public GradientDrawable colorBackground;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The layout's background must be a RippleDrawable or this cast throws. The colored
            // layer is looked up by id, and colorBackground stays null if that layer is missing or
            // is not a GradientDrawable.
            RippleDrawable background = (RippleDrawable) itemView.getBackground();
            if (background.findDrawableByLayerId(R.id.colorBackground) instanceof GradientDrawable) {
                colorBackground = (GradientDrawable) background.findDrawableByLayerId(R.id.colorBackground);
            }
        }

        public void bind(HomeWeekHeadItem item) {
            AdvisoryWeek week = item.week;
            if (week != null) {
                Resources res = itemView.getResources();
                CropStage cropStage = CropStage.byKey(week.cropStage);
                String weekTitle;
                String eventCountText = "";
                // Only the current week gets a separate task count after the date; for other weeks
                // the count goes into the title and eventCountText stays empty.
                if (item.isCurrentWeek) {
                    // In the pre-seedling stage the title is a plural built from the week number
                    // instead of a title combining week and stage.
                    if (cropStage.is(CropStage.PreSeedling)) {
                        int weekCount = week.weekNumber;
                        weekTitle = res.getQuantityString(R.plurals.cc_stage_list_pre_seedling_range_weeks, weekCount, weekCount);
                        // A count of zero uses the no-task string instead of the plural; for
                        // example, 0 gives that fixed string and 3 gives the plural filled with 3.
                        if ((item.eventsCount) != 0) {
                            eventCountText = res.getQuantityString(R.plurals.advisory_tasks_this_week, item.eventsCount, item.eventsCount);
                        } else {
                            eventCountText = res.getString(R.string.home_advisory_no_task_title_current_week);
                        }
                    } else {
                        weekTitle = res.getString(R.string.home_advisory_header_current_week, week.weekNumber, res.getString(cropStage.nameRes));
                        if ((item.eventsCount) != 0) {
                            eventCountText = res.getQuantityString(R.plurals.advisory_tasks_this_week, item.eventsCount, item.eventsCount);
                        } else {
                            eventCountText = res.getString(R.string.home_advisory_no_task_title_current_week);
                        }
                    }
                } else {
                    if ((item.eventsCount) != 0) {
                        weekTitle = res.getQuantityString(R.plurals.advisory_tasks_next_week, item.eventsCount, item.eventsCount);
                    } else {
                        weekTitle = res.getString(R.string.home_advisory_no_task_title_next_week);
                    }
                }
                this.weekText.setText(weekTitle);
                // The separator is added only when there is text, so a non-current week shows just
                // the date range with no trailing dash.
                if (!eventCountText.isEmpty()) {
                    eventCountText = " - " + eventCountText;
                }
                // With both dates the line reads the formatted range plus the suffix, for example
                // the range followed by " - " and a three-task count. If either date is null only
                // the suffix is shown, which is empty for non-current weeks.
                if ((item.startDate) != null && (item.endDate) != null) {
                    String formattedTime = DateUtil.getFormattedRange(item.startDate, item.endDate);
                    date.setText(formattedTime + eventCountText);
                } else {
                    date.setText(eventCountText);
                }

                itemView.setOnClickListener(v -> {
                    Hosts crop = item.crop;
                    int weekNumber = week.weekNumber;
                    // The pre-seedling flag is computed from the stage key when tapped and passed
                    // along with the week number.
                    boolean isPreSeedling = CropStage.PreSeedling.isEqualKey(week.cropStage);
                    homeItemActionListener.onAdvisoryWeekClicked(crop, weekNumber, isPreSeedling);
                });
            } else {
                // With no week, the title names the crop and the date line shows a fixed label.
                Resources res = itemView.getResources();
                weekText.setText(res.getString(R.string.home_advisory_title_teaser_wildcard, res.getString(item.crop.translatedRes)));
                date.setText(R.string.notify_channel_group_name_crop_guide);
                itemView.setOnClickListener(v -> {
                    // No advisory yet: ask for the sowing date to start a new one
                    Hosts crop = item.crop;
                    homeItemActionListener.startNewAdvisory(crop);
                });
            }
        }

        @Override
        public void colorize(int color) {
            // colorBackground is null when the background has no GradientDrawable layer with that
            // id, and then colorize does nothing.
            if (colorBackground != null) {
                colorBackground.setColor(Hosts.modifyToThirdColor(color));
            }
        }
    }
}

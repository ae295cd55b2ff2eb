/*
 * Renders overview rows for crop calendars the user created: it claims items typed CREATED and
 * inflates the row with a cached inflater. Binding fills crop name and icon, the sowing or
 * transplanting date, a stage timeline and a week label. Row taps and the overflow menu pass the
 * item to the adapter's ActionListener as open and delete. A Set payload rebinds only the parts it
 * names; otherwise the whole row is redrawn.
 */
package com.lanrotro.plantix.crop_calendar.delegate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.crop_calendar.adapter.CCOverviewAdapter;
import com.lanrotro.plantix.crop_calendar.creation.data.CultivationType;
import com.lanrotro.plantix.crop_calendar.data.CropCycleTimeLine;
import com.lanrotro.plantix.crop_calendar.data.CropStage;
import com.lanrotro.plantix.crop_calendar.model.CCCreatedModel;
import com.lanrotro.plantix.crop_calendar.model.CCOverviewItemType;
import com.lanrotro.plantix.crop_calendar.model.CCOverviewModel;
import com.lanrotro.plantix.crop_calendar.ui.CCOverviewMenu;
import com.lanrotro.plantix.crop_calendar.ui.CropStageTimeLineView;
import com.lanrotro.plantix.forum.firebase.crash.CatchedExceptionHandler;

import java.util.List;
import java.util.Set;

public class CCCreatedItemDelegate extends AbsListItemAdapterDelegate<CCCreatedModel,
        CCOverviewModel, CCCreatedItemDelegate.ViewHolder> {
    /**
     * Shared by every row this delegate binds and called only from click handlers.
     */
    protected final CCOverviewAdapter.ActionListener callback;
    private LayoutInflater inflater;

    public CCCreatedItemDelegate(CCOverviewAdapter.ActionListener callback) {
        this.callback = callback;
    }

    @Override
    protected boolean isForViewType(@NonNull CCOverviewModel item, @NonNull List<CCOverviewModel> items, int position) {
        // Only the type tag is compared; the base class then casts matching items to
        // CCCreatedModel.
        return item.getType() == CCOverviewItemType.CREATED;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        View view = getLayoutInflater(parent.getContext()).inflate(R.layout.cc_list_created_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull CCCreatedModel item, @NonNull ViewHolder holder, @NonNull List<Object> payloads) {
        // Listeners are reset on every bind, payload or not, because a recycled holder still has
        // listeners that captured the item it showed before.
        bindMenu(item, holder);
        holder.itemView.setOnClickListener((v) -> callback.onOpen(item));

        // Only the first payload is checked; if it is not a Set, or there is none, the full
        // content is rebound.
        if (!payloads.isEmpty() && payloads.get(0) instanceof Set) {
            handlePayload(item, holder, (Set) payloads.get(0));
        } else {
            bindCrop(item, holder);
            bindSowingDateAndTimeLine(item, holder);
        }
    }

    /**
     * CROP refreshes name and icon, SOWING_DATE refreshes the date text, timeline and week label;
     * a set with neither leaves the content as it was.
     */
    private void handlePayload(CCCreatedModel item, ViewHolder holder, Set payload) {
        if (payload.contains(CCOverviewAdapter.Payload.CROP)) {
            bindCrop(item, holder);
        }

        if (payload.contains(CCOverviewAdapter.Payload.SOWING_DATE)) {
            bindSowingDateAndTimeLine(item, holder);
        }
    }

    private void bindMenu(final CCCreatedModel item, ViewHolder holder) {
        holder.menu.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("RestrictedApi")
            @Override
            public void onClick(View v) {
                new CCOverviewMenu(v)
                        .build(this::onItemSelect)
                        .show();
            }

            private void onItemSelect(MenuItem menuItem) {
                // Only the delete entry is handled; any other id goes to CatchedExceptionHandler
                // as an exception instead of being thrown.
                if (menuItem.getItemId() == R.id.action_delete) {
                    callback.onDelete(item);
                } else {
                    CatchedExceptionHandler.printAndReport(new IllegalStateException("Can't handle menu entry : " + menuItem.getItemId() + " in myImages menu for item!"));
                }
            }
        });
    }

    private void bindSowingDateAndTimeLine(CCCreatedModel item, ViewHolder holder) {
        String sowingDate = item.getFormattedSowingDate();
        String cultivationType = item.getCultivationType();
        // The constant is on the left, so a null cultivation type doesn't throw and, like any type
        // other than TRANSPLANTED, gets the sowing title.
        String title = CultivationType.TRANSPLANTED.key.equals(cultivationType) ?
                holder.itemView.getContext().getString(R.string.cc_creation_screen_title_transplanting) :
                holder.itemView.getContext().getString(R.string.cc_creation_screen_title_sowing);
        holder.sowingDate.setText(String.format("%s %s", title, sowingDate));

        CropCycleTimeLine cropTimeLine = item.getTimeLine();
        holder.timeLineView.renderTimeline(cropTimeLine);
        // A null current week hides the label with INVISIBLE, which keeps its space, so the row's
        // layout does not shift.
        final CropCycleTimeLine.Week week = cropTimeLine.getCurrentWeek();
        if (week != null) {
            holder.weekTv.setVisibility(View.VISIBLE);
            final CropStage cropStage = week.cropStage;
            final Resources resources = holder.weekTv.getResources();
            if (cropStage.is(CropStage.PreSeedling)) {
                holder.weekTv.setText(createPreSeedlingText(cropTimeLine.getCurrentDay(),
                        cropTimeLine.getDaysDurationFor(cropStage), resources));
            } else {
                holder.weekTv.setText(resources.getString(R.string.cc_overview_week, String.valueOf(week.weekNumber)));
            }
        } else {
            holder.weekTv.setVisibility(View.INVISIBLE);
        }
    }

    private void bindCrop(CCCreatedModel item, ViewHolder holder) {
        holder.cropName.setText(item.getCrop().translatedRes);
        holder.icon.setImageResource(item.getCrop().iconRes);
    }

    /**
     * Builds the pre-seedling label. With currentDay 10 in a 30-day stage, 20 days remain and 20 /
     * 7 = 2, so the weeks plural shows 2. With currentDay 26, 4 days remain and 4 / 7 = 0, so the
     * days plural shows 4. If currentDay is 0 or less, or no days remain, the stage's full length
     * in whole weeks is shown: 30 days gives 4.
     */
    private CharSequence createPreSeedlingText(int currentDay, int daysDurationOfStage, Resources resources) {
        if (currentDay > 0) {
            int remaining = daysDurationOfStage - currentDay;
            if (remaining > 0) {
                int weeksLeft = remaining / 7;
                if (weeksLeft > 0) {
                    return resources.getQuantityString(R.plurals.cc_stage_list_pre_seedling_range_weeks, weeksLeft, weeksLeft);
                } else {
                    return resources.getQuantityString(R.plurals.cc_stage_list_pre_seedling_range_days, remaining, remaining);
                }
            }
        }
        // Otherwise display the total duration of the stage in weeks.
        int weekDuration = daysDurationOfStage / 7;
        // A stage shorter than 7 days gives 0 weeks here.
        return resources.getQuantityString(R.plurals.cc_stage_list_pre_seedling_range_weeks, weekDuration, weekDuration);
    }

    /**
     * The inflater comes from the first parent's context and is reused for all later rows.
     */
    private LayoutInflater getLayoutInflater(Context context) {
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        return inflater;

    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cc_list_created_item_image)
        ImageView icon;

        @BindView(R.id.cc_list_created_item_head)
        TextView cropName;

        @BindView(R.id.cc_list_created_item_subHeadDate)
        TextView sowingDate;

        @BindView(R.id.cc_list_created_item_week)
        TextView weekTv;

        @BindView(R.id.cc_list_created_item_more)
        View menu;

        @BindView(R.id.cc_list_created_item_timeLine)
        CropStageTimeLineView timeLineView;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

/*
 * Shows crop-stage week rows in a RecyclerView, choosing among seven delegates: week events, week
 * heads and pathogen entries, plus empty variants for events and heads. One ActionListener is
 * shared by the event, pathogen-button and pathogen-item delegates, so taps from all three reach
 * the same handler. updateItems diffs the old rows against the new ones, replaces the list in
 * place and notifies only the changed positions.
 */
package com.lanrotro.plantix.crop_calendar.adapter;

import androidx.recyclerview.widget.DiffUtil;

import com.hannesdorfmann.adapterdelegates4.AbsDelegationAdapter;
import com.lanrotro.plantix.crop_calendar.delegate.stage_weeks.ActionListener;
import com.lanrotro.plantix.crop_calendar.delegate.stage_weeks.PathogenButtonDelegate;
import com.lanrotro.plantix.crop_calendar.delegate.stage_weeks.PathogenHeadItemDelegate;
import com.lanrotro.plantix.crop_calendar.delegate.stage_weeks.PathogenItemDelegate;
import com.lanrotro.plantix.crop_calendar.delegate.stage_weeks.WeekEventEmptyItemDelegate;
import com.lanrotro.plantix.crop_calendar.delegate.stage_weeks.WeekEventItemDelegate;
import com.lanrotro.plantix.crop_calendar.delegate.stage_weeks.WeekHeadEmptyItemDelegate;
import com.lanrotro.plantix.crop_calendar.delegate.stage_weeks.WeekHeadItemDelegate;
import com.lanrotro.plantix.crop_calendar.model.stage_weeks.StageWeekItem;
import com.lanrotro.plantix.ui.recyclerview.SimpleDiffCallback;

import java.util.ArrayList;
import java.util.List;

public class CropStageWeeksAdapter extends AbsDelegationAdapter<List<StageWeekItem>> {

    public CropStageWeeksAdapter(ActionListener actionListener) {
        delegatesManager.addDelegate(new WeekEventEmptyItemDelegate());
        delegatesManager.addDelegate(new WeekEventItemDelegate(actionListener));
        delegatesManager.addDelegate(new WeekHeadEmptyItemDelegate());
        delegatesManager.addDelegate(new WeekHeadItemDelegate());
        delegatesManager.addDelegate(new PathogenButtonDelegate(actionListener));
        delegatesManager.addDelegate(new PathogenItemDelegate(actionListener));
        delegatesManager.addDelegate(new PathogenHeadItemDelegate());
        // Starting with an empty mutable list makes the first getItemCount return 0 and lets
        // updateItems clear and refill it.
        setItems(new ArrayList<>());
    }

    @Override
    public int getItemCount() {
        return getItems().size();
    }

    public void updateItems(List<StageWeekItem> items) {
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new SimpleDiffCallback.Default((List) getItems(), items));
        getItems().clear();
        getItems().addAll(items);
        // This runs after the list holds the new rows, so the positions RecyclerView is told about
        // match getItems().
        result.dispatchUpdatesTo(this);
    }
}

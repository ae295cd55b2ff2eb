/*
 * Builds the flat row list for the crop-calendar week view from events already grouped by week.
 * createEventModelData adds the task section first, then appends the hint section and finally a
 * single pathogen row. It returns these rows together with the set of event categories seen among
 * the tasks. Each week adds a head row followed by either its events sorted by start day or an
 * empty-week row. Section headers receive filters that decide whether they match the current
 * category selection. Row dates come from the CropCycleTimeLine given at construction.
 */
package com.lanrotro.plantix.crop_calendar.events.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.crop_calendar.data.CropCycleTimeLine;
import com.lanrotro.plantix.crop_calendar.data.CropStage;
import com.lanrotro.plantix.crop_calendar.detail.data.EventCategory;
import com.lanrotro.plantix.database.repositories.calendar.CropCycleEvent;
import com.lanrotro.plantix.library.Hosts;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public final class EventModelFactory {
    /**
     * Both comparators sort by start day in ascending order; this one sorts wrapped rows, the next
     * one sorts raw events.
     */
    private final Comparator<AbsCCEventItem> CC_EVENT_MODELS_COMPARATOR = (e1, e2) -> Integer.compare(e1.event.getStartDay(), e2.event.getStartDay());
    private final Comparator<CropCycleEvent> CC_EVENTS_COMPARATOR = (e1, e2) -> Integer.compare(e1.getStartDay(), e2.getStartDay());
    /**
     * Shared immutable result for an empty week map; its list is copied before anything is added.
     */
    private static final Result EMPTY_RESULT = new Result(Collections.emptyList(), Collections.emptySet());
    private final CropCycleTimeLine timeLine;

    public EventModelFactory(CropCycleTimeLine timeLine) {
        this.timeLine = timeLine;
    }

    @WorkerThread
    public Result createEventModelData(@NonNull Map<CropCycleTimeLine.Week, List<CropCycleEvent>> weekEvents, @NonNull Map<CropCycleTimeLine.Week, List<CropCycleEvent>> hintEvents, @NonNull List<CropCycleEvent> pathogenEvents, @Nullable CropStage currentStage, @Nullable Hosts crop) {
        Result eventResult = createWeekEvents(weekEvents);
        // Copied into a new list because EMPTY_RESULT holds an immutable empty list.
        List<CCEventItemModel> eventModels = new ArrayList<>(eventResult.models);
        if (!hintEvents.isEmpty()) {
            List<CCEventItemModel> hintModels = createHintEvents(hintEvents);
            eventModels.addAll(hintModels);
        }
        if (!pathogenEvents.isEmpty()) {
            // The pathogen row goes last, after the tasks and hints.
            eventModels.add(new CCWeekPathogensItem(crop, currentStage, pathogenEvents));
        }
        // The categories come from task rows only; hint and pathogen rows add none.
        return new Result(eventModels, new HashSet<>(eventResult.filterCategories));
    }

    private Result createWeekEvents(Map<CropCycleTimeLine.Week, List<CropCycleEvent>> weekEventsMap) {
        if (weekEventsMap.isEmpty()) {
            return EMPTY_RESULT;
        }
        Set<EventCategory> allFilterCategories = new HashSet<>();
        List<CCEventItemModel> eventModels = new ArrayList<>();
        CCWeekBigHeadItem tasksHeader = new CCWeekBigHeadItem(R.string.cc_week_list_tasks);
        // The TreeSet orders weeks by Week's natural ordering, independent of the map's own
        // iteration order.
        Set<CropCycleTimeLine.Week> weeks = new TreeSet<>(weekEventsMap.keySet());
        CropCycleTimeLine.Week currentWeek = timeLine.getCurrentWeek();
        for (CropCycleTimeLine.Week week : weeks) {
            Result weekEventData = createWeekEventModels(weekEventsMap.get(week), currentWeek, week);
            eventModels.addAll(weekEventData.models);
            allFilterCategories.addAll(weekEventData.filterCategories);
        }
        // The header matches when any selected category appears in any week. Example: with weeks
        // {A} and {B}, the filter {B} matches and the filter {C} does not.
        tasksHeader.setFilterable(filterCategories -> !Collections.disjoint(allFilterCategories, filterCategories));
        // The header is inserted at the top only after the loop, because its filter needs the
        // complete category set.
        eventModels.add(0, tasksHeader);
        return new Result(eventModels, allFilterCategories);
    }

    private Result createWeekEventModels(@Nullable List<CropCycleEvent> eventApiList, CropCycleTimeLine.Week currentWeek, CropCycleTimeLine.Week week) {
        Set<EventCategory> categories = new HashSet<>();
        Date weekStartDate = timeLine.getDateFor(week.startDay);
        Date weekEndDate = timeLine.getDateFor(week.endDay);
        // An initial capacity of 2 fits the head row and the empty-week row.
        List<CCEventItemModel> eventModels = new ArrayList<>(eventApiList == null ? 2 : eventApiList.size());

        // The current-week flag uses ==, so it is set only when the timeline returns the same Week
        // instance as the map key.
        CCWeekHeadItem headModel = new CCWeekHeadItem(weekStartDate, weekEndDate, week, week == currentWeek);
        eventModels.add(headModel);

        // A missing list and an empty list both produce a placeholder, and the head gets no filter
        // set, so it never matches.
        if (eventApiList == null || eventApiList.isEmpty()) {
            eventModels.add(new CCEmptyWeekItem(week));
        } else {
            Set<EventCategory> weekFilterSet = new HashSet<>();
            // Sorts the caller's list in place by start day.
            Collections.sort(eventApiList, CC_EVENTS_COMPARATOR);
            for (CropCycleEvent eventApi : eventApiList) {
                EventCategory category = EventCategory.byKey(eventApi.getEventCategory());
                weekFilterSet.add(category);
                eventModels.add(new CCWeekEventItem(eventApi.getId(), eventApi, timeLine.getDateFor(eventApi.getStartDay()), timeLine.getDateFor(eventApi.getEndDay())));
            }
            // The head receives the categories of its own week's events, and the same categories
            // feed the factory-wide set.
            headModel.setFilterSet(weekFilterSet);
            categories.addAll(weekFilterSet);
        }
        return new Result(eventModels, categories);
    }

    private List<CCEventItemModel> createHintEvents(@NonNull Map<CropCycleTimeLine.Week, List<CropCycleEvent>> weekEventsMap) {
        if (weekEventsMap.isEmpty()) {
            return Collections.emptyList();
        }
        // Hints from all weeks are merged into one list, and the week grouping is dropped.
        List<AbsCCEventItem> eventModels = new ArrayList<>();
        for (Map.Entry<CropCycleTimeLine.Week, List<CropCycleEvent>> entry : weekEventsMap.entrySet()) {
            for (CropCycleEvent eventApi : entry.getValue()) {
                eventModels.add(new CCWeekHintItem(eventApi.getId(), eventApi, timeLine.getDateFor(eventApi.getStartDay()), timeLine.getDateFor(eventApi.getEndDay())));
            }
        }
        // Collections.sort is stable, so hints with the same start day keep the map's iteration
        // order.
        Collections.sort(eventModels, CC_EVENT_MODELS_COMPARATOR);
        List<CCEventItemModel> result = new ArrayList<>(eventModels);
        // If the map's lists are all empty, no header is added and the result stays empty.
        if (!result.isEmpty()) {
            CCWeekBigHeadItem hintHeadModel = new CCWeekBigHeadItem(R.string.cc_week_hint_head);
            // Always matches, so the hint header is unaffected by any category selection.
            hintHeadModel.setFilterable(categories -> true);
            result.add(0, hintHeadModel);
        }
        return result;
    }

    /**
     * Holds the rows and categories as given, without copying them.
     */
    public static final class Result {
        public final List<CCEventItemModel> models;
        public final Set<EventCategory> filterCategories;

        public Result(@NonNull List<CCEventItemModel> models, @NonNull Set<EventCategory> filterCategories) {
            this.models = models;
            this.filterCategories = filterCategories;
        }
    }
}

/*
 * Turns a crop stage's weeks and advisory events into the flat, ordered row list that the
 * stage-weeks screen shows. createStageItems first buckets the events into weeks through
 * getSortedWeekList. It then walks the weeks in map order, folds each run of consecutive
 * event-free weeks into one empty item, and emits a head item plus event items for each week that
 * has events. createEventItems and createPathogenItems both alternate backgrounds and pad an odd
 * count with one empty item.
 */
package com.lanrotro.plantix.crop_calendar;

import com.lanrotro.plantix.crop_calendar.model.stage_weeks.PathogenItem;
import com.lanrotro.plantix.crop_calendar.model.stage_weeks.StageWeekItem;
import com.lanrotro.plantix.crop_calendar.model.stage_weeks.WeekEmptyItem;
import com.lanrotro.plantix.crop_calendar.model.stage_weeks.WeekEventItem;
import com.lanrotro.plantix.crop_calendar.model.stage_weeks.WeekHeadItem;
import com.lanrotro.plantix.domain.CropAdvisoryEventMinimal;
import com.lanrotro.plantix.domain.CropAdvisoryPreventiveEvent;
import com.lanrotro.plantix.domain.CropAdvisoryPreventivePathogen;
import com.lanrotro.plantix.domain.AdvisoryWeek;
import com.lanrotro.plantix.domain.CropAdvisoryTimeLine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;

final class CropStageWeeksItemFactory {

    /**
     * The current week may be null, and then nothing is highlighted. Example: weeks A and B empty,
     * C with two events and D empty give Empty(A..B), Head(C), Event, Event, then Empty(D..D).
     */
    static List<StageWeekItem> createStageItems(CropAdvisoryTimeLine timeLine, List<CropAdvisoryEventMinimal> events, SortedSet<AdvisoryWeek> weeks) {
        SortedMap<AdvisoryWeek, List<CropAdvisoryEventMinimal>> weekEventMap = getSortedWeekList(events, weeks);
        AdvisoryWeek currentWeek = timeLine.getCurrentWeek();
        List<StageWeekItem> stageWeekItems = new ArrayList<>();
        // Both null means no run of empty weeks is open.
        AdvisoryWeek emptyWeekStart = null;
        AdvisoryWeek emptyWeekEnd = null;
        for (Map.Entry<AdvisoryWeek, List<CropAdvisoryEventMinimal>> weekEventEntry : weekEventMap.entrySet()) {
            AdvisoryWeek week = weekEventEntry.getKey();
            List<CropAdvisoryEventMinimal> eventList = weekEventEntry.getValue();
            if (eventList.isEmpty()) {
                if (emptyWeekStart == null) {
                    emptyWeekStart = week;
                }
                emptyWeekEnd = week;
                continue;
            }

            if (emptyWeekEnd != null) {
                // A run is highlighted when the current week's start day lies between the start
                // days of its first and last week, inclusive. For example, a run starting on days
                // 14 and 28 is highlighted for a current start of 21 but not for 35.
                boolean highlightEmptyWeeks = currentWeek != null &&
                        currentWeek.startDay >= emptyWeekStart.startDay && emptyWeekEnd.startDay >= currentWeek.startDay;
                stageWeekItems.add(new WeekEmptyItem(emptyWeekStart, emptyWeekEnd, highlightEmptyWeeks));
            }
            Date startDate = timeLine.getDateFor(week.startDay);
            Date endDate = timeLine.getDateFor(week.endDay);
            // Only a week with events can highlight its head row, while weeks inside an empty run
            // are highlighted through their empty item.
            boolean highlightWeek = currentWeek != null && week.startDay == currentWeek.startDay;
            stageWeekItems.add(new WeekHeadItem(week, startDate, endDate, highlightWeek));
            stageWeekItems.addAll(createEventItems(eventList));
            // Closing the run here makes later empty weeks open a new one.
            emptyWeekStart = null;
            emptyWeekEnd = null;
        }

        // A run that reaches the last week is never followed by a week with events, so it is
        // flushed here.
        if (emptyWeekEnd != null) {
            boolean highlightEmptyWeeks = currentWeek != null &&
                    currentWeek.startDay >= emptyWeekStart.startDay && emptyWeekEnd.startDay >= currentWeek.startDay;
            stageWeekItems.add(new WeekEmptyItem(emptyWeekStart, emptyWeekEnd, highlightEmptyWeeks));
        }
        return stageWeekItems;
    }

    /**
     * Every week gets an entry, with an empty list when no event starts in it. An event belongs to
     * a week when its start day lies in the half-open range from startDay to endDay: a week
     * covering days 7 to 14 takes events starting on days 7 through 13. Events starting outside
     * every week are dropped.
     */
    static SortedMap<AdvisoryWeek, List<CropAdvisoryEventMinimal>> getSortedWeekList(List<CropAdvisoryEventMinimal> events, SortedSet<AdvisoryWeek> weeks) {
        // Sorting a copy leaves the caller's list untouched and keeps each week's list in
        // start-day order.
        List<CropAdvisoryEventMinimal> sortedEvents = new ArrayList<>(events);
        Collections.sort(sortedEvents, (o1, o2) -> Integer.compare(o1.getStartDay(), o2.getStartDay()));
        SortedMap<AdvisoryWeek, List<CropAdvisoryEventMinimal>> weekEvents = new TreeMap<>();

        for (AdvisoryWeek week : weeks) {
            List<CropAdvisoryEventMinimal> weekEventList = new ArrayList<>();
            Iterator<CropAdvisoryEventMinimal> iterator = sortedEvents.iterator();
            if (!sortedEvents.isEmpty()) {
                while (iterator.hasNext()) {
                    CropAdvisoryEventMinimal event = iterator.next();
                    if (week.startDay <= event.getStartDay() && week.endDay > event.getStartDay()) {
                        weekEventList.add(event);
                        // Removing a matched event places it only in the first week, in set order,
                        // whose range holds it.
                        iterator.remove();
                    }
                }
            }
            weekEvents.put(week, weekEventList);
        }
        return weekEvents;
    }

    /**
     * Numbering starts at 1, so the second, fourth and later even-numbered items get the
     * alternative background. Three events give normal, alternative, normal, then the padding
     * item, four items in all.
     */
    private static List<StageWeekItem> createEventItems(List<CropAdvisoryEventMinimal> eventList) {
        List<StageWeekItem> stageWeekItems = new ArrayList<>(eventList.size());
        int eventItemNo = 0;
        for (CropAdvisoryEventMinimal event : eventList) {
            eventItemNo++;
            boolean useAlternativeBackground = eventItemNo % 2 == 0;
            stageWeekItems.add(new WeekEventItem(event, useAlternativeBackground));
        }
        if (eventList.size() % 2 != 0) {
            // Add one empty space item to fill it.
            stageWeekItems.add(new StageWeekItem.EmptyItem(3, 1));
        }
        return stageWeekItems;
    }

    /**
     * Only events with a pathogen produce an item. The alternating background counts
     * only those events. With no such events the result is empty, with no head item.
     */
    static List<StageWeekItem> createPathogenItems(List<CropAdvisoryPreventiveEvent> preventiveEvents) {
        List<StageWeekItem> stageWeekItems = new ArrayList<>();
        int itemNo = 0;
        for (CropAdvisoryPreventiveEvent event : preventiveEvents) {
            if (event.getPreventivePathogen() != null) {
                itemNo++;
                // The event names at most one pathogen
                CropAdvisoryPreventivePathogen diseaseData = event.getPreventivePathogen();
                boolean useAlternativeBackground = itemNo % 2 == 0;
                stageWeekItems.add(new PathogenItem(event, diseaseData.getPathogen(), diseaseData.getPathogenImageName(), useAlternativeBackground));
            }
        }
        // When no event had a pathogen, nothing is returned, not even the head.
        if (!stageWeekItems.isEmpty()) {
            // Parity is checked before the head is inserted, so it counts only pathogen items.
            // Three pathogens give the head plus four items.
            if (stageWeekItems.size() % 2 != 0) {
                // Add one empty space item to fill it.
                stageWeekItems.add(new StageWeekItem.EmptyItem(3, 1));
            }
            // Needs to be at position 0
            stageWeekItems.add(0, new StageWeekItem.PathogenHeadItem());
        }
        return stageWeekItems;
    }

}

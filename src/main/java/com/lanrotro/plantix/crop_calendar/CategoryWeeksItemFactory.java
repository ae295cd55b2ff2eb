/*
 * Turns crop advisory events into a flat list of grid items grouped by advisory week.
 * getSortedWeekList sorts the events and buckets them under the week that holds each start day.
 * createItems then walks those weeks in map order and emits a head item for each week, followed by
 * that week's event cells from createEventItems.
 */
package com.lanrotro.plantix.crop_calendar;

import com.lanrotro.plantix.crop_calendar.model.category_weeks.CategoryWeekItem;
import com.lanrotro.plantix.crop_calendar.model.category_weeks.WeekEventItem;
import com.lanrotro.plantix.crop_calendar.model.category_weeks.WeekHeadItem;
import com.lanrotro.plantix.domain.CropAdvisoryEventMinimal;
import com.lanrotro.plantix.domain.AdvisoryWeek;
import com.lanrotro.plantix.domain.CropAdvisoryTimeLine;
import com.lanrotro.plantix.forum.firebase.crash.CatchedExceptionHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

final class CategoryWeeksItemFactory {
    /**
     * Each week head gets the dates of the week's start and end days. It is flagged current when
     * its start day equals that of the time line's current week, and a null current week flags
     * none.
     */
    static List<CategoryWeekItem> createItems(List<CropAdvisoryEventMinimal> events, CropAdvisoryTimeLine timeLine) {
        List<CategoryWeekItem> items = new ArrayList<>();
        AdvisoryWeek currentWeek = timeLine.getCurrentWeek();
        SortedMap<AdvisoryWeek, List<CropAdvisoryEventMinimal>> weekMap = getSortedWeekList(events, timeLine);
        for (Map.Entry<AdvisoryWeek, List<CropAdvisoryEventMinimal>> weekEntry : weekMap.entrySet()) {
            AdvisoryWeek week = weekEntry.getKey();
            boolean isCurrent = currentWeek != null && week.startDay == currentWeek.startDay;
            Date from = timeLine.getDateFor(week.startDay);
            Date to = timeLine.getDateFor(week.endDay);
            items.add(new WeekHeadItem(week, from, to, isCurrent));
            items.addAll(createEventItems(weekEntry.getValue()));
        }
        return items;
    }

    static SortedMap<AdvisoryWeek, List<CropAdvisoryEventMinimal>> getSortedWeekList(List<CropAdvisoryEventMinimal> events, CropAdvisoryTimeLine timeLine) {
        // Sorts the caller's list in place, so each week's bucket receives its events in start-day
        // order.
        Collections.sort(events, (lhs, rhs) -> Integer.compare(lhs.getStartDay(), rhs.getStartDay()));
        // A TreeMap with no comparator orders the weeks by their natural ordering.
        SortedMap<AdvisoryWeek, List<CropAdvisoryEventMinimal>> weekMap = new TreeMap<>();
        for (CropAdvisoryEventMinimal eventMinimal : events) {
            AdvisoryWeek week = timeLine.findWeekFor(eventMinimal.getStartDay());
            if (week != null) {
                List<CropAdvisoryEventMinimal> eventList = weekMap.get(week);
                if (eventList == null) {
                    eventList = new ArrayList<>();
                    weekMap.put(week, eventList);
                }
                eventList.add(eventMinimal);
            } else {
                // An event whose start day falls in no week is reported and left out of the result
                // rather than thrown.
                CatchedExceptionHandler.printAndReport(new IllegalStateException("Can't find week for event [id: '" + eventMinimal.getIdentifier() + "', startDay: '" + eventMinimal.getStartDay() + "']"));
            }
        }
        return weekMap;
    }

    /**
     * Cells alternate colour starting with a non-green one. Three events give false, true, false
     * and then the filler cell, so the returned list length is always even.
     */
    private static List<CategoryWeekItem> createEventItems(List<CropAdvisoryEventMinimal> eventsMinimal) {
        List<CategoryWeekItem> items = new ArrayList<>(eventsMinimal.size());
        int i = 0;
        for (CropAdvisoryEventMinimal eventMinimal : eventsMinimal) {
            i++;
            boolean isGreen = i % 2 == 0;
            items.add(new WeekEventItem(eventMinimal, isGreen));
        }
        // Fill up an odd row with an empty cell.
        if (eventsMinimal.size() % 2 != 0) {
            items.add(new CategoryWeekItem.EmptyItem(3, 1));
        }
        return items;
    }
}

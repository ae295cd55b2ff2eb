/*
 * Turns a crop timeline and two lists of advisory events into one flat, ordered list of display
 * items. Callers fill the builder with setEvents and setPreventiveEvents, and may change the two
 * public flags, before calling build. build first places each event in the timeline week that
 * contains its start day, then groups those weeks by crop stage. For each stage it emits a header,
 * week heads and event items. It then groups preventive events by stage and week into a separate
 * block per stage, and appends each stage's preventive block right after that stage's week items.
 */
package com.lanrotro.plantix.crop_calendar;

import androidx.annotation.NonNull;

import com.lanrotro.plantix.crop_calendar.data.CropStage;
import com.lanrotro.plantix.crop_calendar.data.TenseState;
import com.lanrotro.plantix.crop_calendar.model.CropAdvisoryItem;
import com.lanrotro.plantix.crop_calendar.model.EventItem;
import com.lanrotro.plantix.crop_calendar.model.PreventiveEventItem;
import com.lanrotro.plantix.crop_calendar.model.PreventiveHeadItem;
import com.lanrotro.plantix.crop_calendar.model.SpaceHolderItem;
import com.lanrotro.plantix.crop_calendar.model.StageHeadItem;
import com.lanrotro.plantix.crop_calendar.model.WeekHeadItem;
import com.lanrotro.plantix.domain.AdvisoryWeek;
import com.lanrotro.plantix.domain.CaughtExceptionHandler;
import com.lanrotro.plantix.domain.CropAdvisoryEventMinimal;
import com.lanrotro.plantix.domain.CropAdvisoryPreventiveEvent;
import com.lanrotro.plantix.domain.CropAdvisoryPreventivePathogen;
import com.lanrotro.plantix.domain.CropAdvisoryTimeLine;
import com.lanrotro.plantix.domain.Pathogen;
import com.lanrotro.plantix.forum.firebase.crash.CaughtExceptionHandlerImpl;
import com.lanrotro.plantix.library.CropPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;

public final class CropAdvisoryItemsBuilder {

    /**
     * setEvents keeps this list sorted by start day, and mapWeekToEventsMap reads it in that
     * order, so events that share a week keep start-day order.
     */
    public final List<CropAdvisoryEventMinimal> events = new ArrayList<>();
    public final List<CropAdvisoryPreventiveEvent> preventiveEvents = new ArrayList<>();
    public final CropPresenter cropPresenter;
    public final CropAdvisoryTimeLine timeLine;
    /**
     * Receives an IllegalStateException for every event whose start day falls in no timeline week;
     * such events are dropped and the build carries on.
     */
    public final CaughtExceptionHandler exceptionHandler = new CaughtExceptionHandlerImpl();
    /**
     * When true, weeks without events are dropped before grouping, so no collapsed empty-week
     * heads appear and stage headers span only weeks that hold events.
     */
    public boolean skipEmptyWeeks = false;
    /**
     * When false, no StageHeadItem is emitted and no tense state is looked up.
     */
    public boolean showStageHeaders = true;

    public CropAdvisoryItemsBuilder(CropPresenter cropPresenter, CropAdvisoryTimeLine timeLine) {
        this.cropPresenter = cropPresenter;
        this.timeLine = timeLine;
    }

    /**
     * Rebuilds everything from the current lists and flags on each call, so it must follow the
     * setters. Stages come out in CropStage's natural ordering because both stage maps iterated
     * here are TreeMaps.
     */
    @NonNull
    public List<CropAdvisoryItem> build() {
        List<CropAdvisoryItem> items = new ArrayList<>();

        Map<CropStage, SortedSet<WeekEvents>> stageWeeksEvents = weeksEventsListToStageMap(mapWeekToEventsMap());
        AdvisoryWeek currentWeek = timeLine.getCurrentWeek();

        Map<CropStage, List<CropAdvisoryItem>> stageEventItems = new TreeMap<>();


        // Create week event list items
        for (Map.Entry<CropStage, SortedSet<WeekEvents>> stageSortedSetEntry : stageWeeksEvents.entrySet()) {
            SortedSet<WeekEvents> weeksEventsSet = stageSortedSetEntry.getValue();
            // Skip stages without any event in any of their weeks
            boolean hasEvents = false;
            for (WeekEvents weekEvents : weeksEventsSet) {
                if(weekEvents.events.size() != 0) {
                    hasEvents = true;
                    break;
                }
            }
            if(!hasEvents) {
                continue;
            }

            CropStage cropStage = stageSortedSetEntry.getKey();
            List<CropAdvisoryItem> stageWeekEventItems = new ArrayList<>();
            stageEventItems.put(cropStage, stageWeekEventItems);

            // Create head item
            if(showStageHeaders) {
                // The set is ordered by week start day, so first and last give the stage's
                // earliest and latest week numbers.
                WeekEvents firstWeek = weeksEventsSet.first();
                WeekEvents lastWeek = weeksEventsSet.last();

                StageHeadItem header = new StageHeadItem(
                        cropStage,
                        cropPresenter.getSecondaryColor(),
                        firstWeek.week.getWeekNumber(),
                        lastWeek.week.getWeekNumber()
                );
                if (timeLine.hasSowingDate()) {
                    // Set the tense state of the stage
                    int tenseState = timeLine.getTenseStateFor(cropStage.getKey());
                    // Maps the integer state from the timeline to its TenseState constant by a
                    // linear search over all constants. An id that matches none aborts the whole
                    // build with IllegalArgumentException.
                    TenseState foundState = null;
                    for (TenseState state : TenseState.values()) {
                        if (state.getId() == tenseState) {
                            foundState = state;
                            break;
                        }
                    }
                    if (foundState == null) {
                        throw new IllegalArgumentException("No case found for id = " + tenseState);
                    }
                    header.setTenseState(foundState);
                }
                stageWeekEventItems.add(header);
            }

            // Add week title items and event items
            List<CropAdvisoryItem> weekItems = new ArrayList<>();

            // Consecutive empty weeks collapse into one week head spanning the run. The start is
            // set on the first empty week and the end moves with each further one. The run is
            // flushed when a week with events arrives or after the loop, so three empty weeks in a
            // row become one head from the first's week number to the third's.
            WeekEvents startNoneEventWeek = null;
            WeekEvents endNoneEventWeek = null;
            for (WeekEvents weekEvents : weeksEventsSet) {
                if(weekEvents.events.isEmpty()) {
                    if(startNoneEventWeek == null){
                        startNoneEventWeek = weekEvents;
                    }
                    endNoneEventWeek = weekEvents;
                } else {
                    if(startNoneEventWeek != null) {
                        AdvisoryWeek startWeek = startNoneEventWeek.week;
                        AdvisoryWeek endWeek = endNoneEventWeek.week;
                        // The run is current when the current week starts between the start days
                        // of its first and last weeks, inclusive. With a run starting on days 14
                        // and 28 and a current week starting on day 21, this is true.
                        boolean isCurrent = currentWeek != null
                                && currentWeek.startDay >= startWeek.startDay && endWeek.startDay >= currentWeek.startDay;

                        weekItems.add(createWeeksHead(timeLine, isCurrent, startNoneEventWeek.week, endNoneEventWeek.week, Collections.emptySet()));
                        startNoneEventWeek = null;
                        endNoneEventWeek = null;
                    }

                    // A week with events counts as current only when it equals the timeline's
                    // current week.
                    boolean isCurrent = weekEvents.week.equals(currentWeek);

                    Set<Integer> eventIdsInWeek = new HashSet<>();
                    for (CropAdvisoryEventMinimal event : weekEvents.events) {
                        eventIdsInWeek.add(event.getId());
                    }

                    weekItems.add(createWeeksHead(timeLine, isCurrent, weekEvents.week, weekEvents.week, eventIdsInWeek));
                    List<CropAdvisoryItem> eventItemsForWeek = new ArrayList<>();
                    int spaceHolderColor = cropPresenter.getSecondaryLightColor();
                    // A lone event gets the value 2. With several events, i is incremented before
                    // use, so the values alternate 0, 1, 0, 1 from the first event on.
                    if(weekEvents.events.size() == 1) {
                        CropAdvisoryEventMinimal onlyEvent = weekEvents.events.get(0);
                        eventItemsForWeek.add(new EventItem(onlyEvent, 2, isCurrent, spaceHolderColor));
                    } else {
                        int i = 0;
                        for (CropAdvisoryEventMinimal event : weekEvents.events) {
                            i++;
                            eventItemsForWeek.add(new EventItem(event, i % 2 == 0 ? 1 : 0, isCurrent, spaceHolderColor));
                        }
                    }

                    // Lists of odd length other than one are padded with a placeholder to an even
                    // count, so 3 events become 3 items plus one SpaceHolderItem. The placeholder
                    // is tinted only in the current week.
                    if(eventItemsForWeek.size() != 1 && (eventItemsForWeek.size() % 2) != 0) {
                        eventItemsForWeek.add(new SpaceHolderItem(5, 3, isCurrent ? Integer.valueOf(spaceHolderColor) : null));
                    }
                    weekItems.addAll(eventItemsForWeek);
                }
            }

            // Flushes an empty-week run that reaches the end of the stage; the loop above only
            // closes a run when a non-empty week follows.
            if(startNoneEventWeek != null) {
                AdvisoryWeek startWeek = startNoneEventWeek.week;
                AdvisoryWeek endWeek = endNoneEventWeek.week;
                boolean isCurrent = currentWeek != null
                        && currentWeek.startDay >= startWeek.startDay && endWeek.startDay >= currentWeek.startDay;

                weekItems.add(createWeeksHead(timeLine, isCurrent, startNoneEventWeek.week, endNoneEventWeek.week, Collections.emptySet()));
            }
            stageWeekEventItems.addAll(weekItems);
        }

        Map<CropStage, List<CropAdvisoryItem>> stagePreventiveItems = new HashMap<>();
        // Preventive events are grouped by stage and then by week, flattened per stage in week
        // order, filtered to those that carry a pathogen, and topped with a PreventiveHeadItem.
        if(!preventiveEvents.isEmpty()) {
            // Create preventive items
            Map<CropStage, SortedMap<AdvisoryWeek, List<CropAdvisoryPreventiveEvent>>> stagePreventiveMap = preventiveEventsToStageMap();
            Map<CropStage, List<CropAdvisoryItem>> preventiveItems = new HashMap<>();
            for (Map.Entry<CropStage, SortedMap<AdvisoryWeek, List<CropAdvisoryPreventiveEvent>>> mapEntry : stagePreventiveMap.entrySet()) {
                CropStage cropStage = mapEntry.getKey();
                SortedMap<AdvisoryWeek, List<CropAdvisoryPreventiveEvent>> weeksPreventiveEvents = mapEntry.getValue();

                List<CropAdvisoryPreventiveEvent> stagePreventiveEvents = new ArrayList<>();
                for (List<CropAdvisoryPreventiveEvent> preventiveWeekEvents : weeksPreventiveEvents.values()) {
                    stagePreventiveEvents.addAll(preventiveWeekEvents);
                }

                // Collects the event ids of the whole stage rather than of one week; the
                // preventive head receives them.
                Set<Integer> eventIdsInWeek = new HashSet<>();
                for (CropAdvisoryPreventiveEvent preventiveEvent : stagePreventiveEvents) {
                    eventIdsInWeek.add(preventiveEvent.getEvent().getId());
                }

                List<CropAdvisoryItem> preventiveStageItems = new ArrayList<>(stagePreventiveEvents.size());
                // A single event yields at most one item, with indentation 0. It is left out when
                // its preventive pathogen or its pathogen is null, which leaves the stage without
                // a preventive block.
                if(stagePreventiveEvents.size() == 1) {
                    CropAdvisoryPreventiveEvent preventiveEvent = stagePreventiveEvents.get(0);
                    CropAdvisoryPreventivePathogen preventivePathogen = preventiveEvent.getPreventivePathogen();
                    if(preventivePathogen != null) {
                        Pathogen pathogen = preventivePathogen.getPathogen();
                        if(pathogen != null) {
                            preventiveStageItems.add(new PreventiveEventItem(
                                    preventiveEvent,
                                    pathogen,
                                    preventivePathogen.getPathogenImageName(),
                                    0
                            ));
                        }
                    }
                } else {
                    int i = 0;
                    int indentationType = 0;
                    // Events without a pathogen are skipped without advancing i, so the
                    // indentation cycle 0, 2, 1 runs over kept items only: five kept items get 0,
                    // 2, 1, 0, 2.
                    for (CropAdvisoryPreventiveEvent preventiveEvent : stagePreventiveEvents) {
                        CropAdvisoryPreventivePathogen preventivePathogen = preventiveEvent.getPreventivePathogen();
                        if(preventivePathogen == null) {
                            continue;
                        }
                        Pathogen pathogen = preventivePathogen.getPathogen();
                        if(pathogen == null) {
                            continue;
                        }
                        switch (i % 3) {
                            case 0: indentationType = 0; break;
                            case 1: indentationType = 2; break;
                            default: indentationType = 1; break;
                        }
                        preventiveStageItems.add(new PreventiveEventItem(
                                preventiveEvent,
                                pathogen,
                                preventivePathogen.getPathogenImageName(),
                                indentationType
                        ));
                        i++;
                    }
                }
                // Pads the item count up to a multiple of three. A remainder of 1 adds two
                // placeholders and a remainder of 2 adds one, so both 4 and 5 items become 6.
                if(preventiveStageItems.size() % 3 != 0) {
                    int dividerSpan = 3;
                    if(preventiveStageItems.size() % 3 == 1) {
                        preventiveStageItems.add(new SpaceHolderItem(dividerSpan, 3));
                        preventiveStageItems.add(new SpaceHolderItem(dividerSpan, 3));
                    } else {
                        preventiveStageItems.add(new SpaceHolderItem(dividerSpan, 3));
                    }
                }
                if(!preventiveStageItems.isEmpty()) {
                    List<CropAdvisoryItem> preventiveItemsWithHead = new ArrayList<>();

                    // The head spans the stage's full week range from the timeline when one
                    // exists; otherwise it falls back to the first and last weeks that hold
                    // preventive events.
                    SortedSet<AdvisoryWeek> weeks = timeLine.getWeeks(cropStage.getKey());
                    AdvisoryWeek firstWeek;
                    AdvisoryWeek lastWeek;
                    if(weeks != null) {
                        firstWeek = weeks.first();
                        lastWeek = weeks.last();
                    } else {
                        firstWeek = weeksPreventiveEvents.firstKey();
                        lastWeek = weeksPreventiveEvents.lastKey();
                    }
                    preventiveItemsWithHead.add(new PreventiveHeadItem(
                            firstWeek.getWeekNumber(),
                            lastWeek.getWeekNumber(),
                            null,
                            eventIdsInWeek));
                    preventiveItemsWithHead.addAll(preventiveStageItems);
                    preventiveItems.put(cropStage, preventiveItemsWithHead);
                }
            }
            stagePreventiveItems.putAll(preventiveItems);
        }

        // Merge stage week events with stage preventive events
        for (Map.Entry<CropStage, List<CropAdvisoryItem>> mapEntry : stageEventItems.entrySet()) {
            items.addAll(mapEntry.getValue());
            List<CropAdvisoryItem> preventiveItems = stagePreventiveItems.get(mapEntry.getKey());
            if(preventiveItems != null && !stagePreventiveItems.isEmpty()) {
                items.addAll(preventiveItems);
            }
        }

        return items;
    }

    /**
     * Groups weeks by the crop stage of each week into a set ordered by week start day. WeekEvents
     * compares by start day alone, so if two weeks in one stage share a start day, only the first
     * one added is kept.
     */
    private Map<CropStage, SortedSet<WeekEvents>> weeksEventsListToStageMap(Map<AdvisoryWeek, List<CropAdvisoryEventMinimal>> weekEventMap) {
        Map<CropStage, SortedSet<WeekEvents>> stageWeeksEvents = new TreeMap<>();
        for (Map.Entry<AdvisoryWeek, List<CropAdvisoryEventMinimal>> weekEvents : weekEventMap.entrySet()) {
            List<CropAdvisoryEventMinimal> value = weekEvents.getValue();
            if(skipEmptyWeeks && value.isEmpty()) {
                continue;
            }
            AdvisoryWeek key = weekEvents.getKey();
            CropStage cropStage = CropStage.byKey(key.getCropStage());
            SortedSet<WeekEvents> weeksEventsList = stageWeeksEvents.get(cropStage);
            if(weeksEventsList == null) {
                weeksEventsList = new TreeSet<>();
                stageWeeksEvents.put(cropStage, weeksEventsList);
            }
            weeksEventsList.add(new WeekEvents(key, value));
        }
        return stageWeeksEvents;
    }

        /**
         * Places each preventive event in the week that contains its event's start day, grouped by
         * that week's stage. Within a stage, weeks follow AdvisoryWeek's natural ordering, and
         * each week's list keeps the start-day order from setPreventiveEvents. Events that fall in
         * no week are reported and left out.
         */
        private Map<CropStage, SortedMap<AdvisoryWeek, List<CropAdvisoryPreventiveEvent>>> preventiveEventsToStageMap() {
        CropAdvisoryTimeLine timeLine = this.timeLine;
        Map<CropStage, SortedMap<AdvisoryWeek, List<CropAdvisoryPreventiveEvent>>> stageMap = new HashMap<>();
        for (CropAdvisoryPreventiveEvent event : preventiveEvents) {
            CropAdvisoryEventMinimal eventMinimal = event.getEvent();
            int startDay = eventMinimal.getStartDay();
            AdvisoryWeek week = timeLine.findWeekFor(startDay);
            if(week != null) {
                CropStage cropStage = CropStage.byKey(week.getCropStage());
                SortedMap<AdvisoryWeek, List<CropAdvisoryPreventiveEvent>> weekListMap = stageMap.get(cropStage);
                if(weekListMap == null) {
                    weekListMap = new TreeMap<>();
                    stageMap.put(cropStage, weekListMap);
                }
                List<CropAdvisoryPreventiveEvent> eventList = weekListMap.get(week);
                if(eventList == null) {
                    eventList = new ArrayList<>();
                    weekListMap.put(week, eventList);
                }
                eventList.add(event);
            } else {
                exceptionHandler.report(new IllegalStateException("Can't find week for event with startDay: " + startDay
                        + " [eventId=" + eventMinimal.getIdentifier() + "]"));
            }
        }
        return stageMap;
    }

    /**
     * Seeds a TreeMap with every timeline week mapped to an empty list, so weeks without events
     * still reach the grouping step. Each event is then appended to the week that contains its
     * start day. A found week that is absent from getAllWeeks is ignored without a report, while
     * an event with no week is reported.
     */
    private Map<AdvisoryWeek, List<CropAdvisoryEventMinimal>> mapWeekToEventsMap() {
        Map<AdvisoryWeek, List<CropAdvisoryEventMinimal>> weekEventsMap = new TreeMap<>();

        CropAdvisoryTimeLine timeLine = this.timeLine;
        SortedSet<AdvisoryWeek> weeks = timeLine.getAllWeeks();
        for (AdvisoryWeek week : weeks) {
            weekEventsMap.put(week, new ArrayList<>());
        }
        for (CropAdvisoryEventMinimal event : events) {
            int startDay = event.getStartDay();
            AdvisoryWeek week = timeLine.findWeekFor(startDay);
            if(week != null) {
                List<CropAdvisoryEventMinimal> eventList = weekEventsMap.get(week);
                if(eventList != null) {
                    eventList.add(event);
                }
            } else {
                exceptionHandler.report(new IllegalStateException("Can't find week for event with startDay: " + startDay
                        + " [eventId=" + event.getIdentifier() + "]"));
            }
        }
        return weekEventsMap;
    }

    /**
     * Builds the head for one week (first and last equal) or for a run of empty weeks. Dates and
     * the current-week flag are set only when the timeline has a sowing date. The pre-seedling
     * flag comes from the first week's stage, and an empty id set marks the head empty.
     */
    public final CropAdvisoryItem createWeeksHead(CropAdvisoryTimeLine timeLine, boolean isCurrent, AdvisoryWeek firstWeek, AdvisoryWeek lastWeek, Set<Integer> eventIdsInWeek) {
        boolean isPreSeedling = CropStage.PreSeedling.isEqualKey(firstWeek.getCropStage());
        WeekHeadItem weekHeadItem = new WeekHeadItem(firstWeek.getWeekNumber(), lastWeek.getWeekNumber(), isPreSeedling, cropPresenter.getSecondaryLightColor(), eventIdsInWeek);
        if (timeLine.hasSowingDate()) {
            weekHeadItem.setStartDate(timeLine.getDateFor(firstWeek.getStartDay()));
            weekHeadItem.setEndDate(timeLine.getDateFor(lastWeek.getEndDay()));
            weekHeadItem.setCurrentWeek(isCurrent);
        }
        weekHeadItem.setEmpty(eventIdsInWeek.isEmpty());
        return weekHeadItem;
    }

    /**
     * Replaces the event list and sorts it by start day. Collections.sort is stable, so events
     * with equal start days keep their input order. Returns this for chaining.
     */
    public CropAdvisoryItemsBuilder setEvents(List<CropAdvisoryEventMinimal> advisoryEventMinimals) {
        events.clear();
        events.addAll(advisoryEventMinimals);
        Collections.sort(events, (eventMinimal1, eventMinimal2) ->
                Integer.compare(eventMinimal1.getStartDay(), eventMinimal2.getStartDay()));
        return this;
    }

    /**
     * A null list just clears the preventive events, which makes build skip the whole preventive
     * section.
     */
    public CropAdvisoryItemsBuilder setPreventiveEvents(List<CropAdvisoryPreventiveEvent> preventiveAdvisoryList) {
        preventiveEvents.clear();
        if(preventiveAdvisoryList != null) {
            preventiveEvents.addAll(preventiveAdvisoryList);
            Collections.sort(preventiveEvents, (event1, event2) ->
                    Integer.compare(event1.getEvent().getStartDay(), event2.getEvent().getStartDay()));
        }
        return this;
    }

    /**
     * Pairs a week with the very event list that mapWeekToEventsMap built for it.
     */
    public static class WeekEvents implements Comparable {
        public final AdvisoryWeek week;
        public final List<CropAdvisoryEventMinimal> events;

        public WeekEvents(AdvisoryWeek week, List<CropAdvisoryEventMinimal> events) {
            this.week = week;
            this.events = events;
        }


        @Override
        public int compareTo(@NonNull Object o) {
            // Raw Comparable: comparing with anything other than a WeekEvents throws
            // ClassCastException. Ordering uses the week start day only.
            WeekEvents weekEvents = (WeekEvents) o;
            AdvisoryWeek week = this.week;
            AdvisoryWeek otherWeek = weekEvents.week;
            return Integer.compare(week.getStartDay(), otherWeek.getStartDay());
        }
    }
}

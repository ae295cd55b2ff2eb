/*
 * Builds the crop calendar list items in two shapes: one per crop stage and one per event
 * category. For the stage list, mapWeekEvents assigns the sorted events to stages and picks the
 * few to show, removeObsoleteStages drops stages that do not apply to sugarcane, and
 * createStageList emits the rows for each stage. createCategoryList groups event categories under
 * their main category and emits a head plus paired cells for each group.
 */
package com.lanrotro.plantix.crop_calendar;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.crop_calendar.data.CropStage;
import com.lanrotro.plantix.crop_calendar.data.EventCategory;
import com.lanrotro.plantix.crop_calendar.data.EventMainCategory;
import com.lanrotro.plantix.crop_calendar.data.TenseState;
import com.lanrotro.plantix.crop_calendar.model.CategoryHeadItem;
import com.lanrotro.plantix.crop_calendar.model.CategoryTypeItem;
import com.lanrotro.plantix.crop_calendar.model.CropAdvisoryItem;
import com.lanrotro.plantix.crop_calendar.model.StageEventItem;
import com.lanrotro.plantix.crop_calendar.model.StageHeadItem;
import com.lanrotro.plantix.crop_calendar.model.StageSubHeadItem;
import com.lanrotro.plantix.domain.CropAdvisoryEventMinimal;
import com.lanrotro.plantix.domain.AdvisoryWeek;
import com.lanrotro.plantix.domain.CropAdvisoryTimeLine;
import com.lanrotro.plantix.library.Hosts;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;

final class CropAdvisoryItemFactory {
    /**
     * Stages come out in CropStage.KEY_COMPARATOR order because mapWeekEvents returns a TreeMap
     * built with it. The head shows the week numbers of the stage's first and last week.
     */
    static List<CropAdvisoryItem> createStageList(CropAdvisoryTimeLine timeLine, String cropKey, List<CropAdvisoryEventMinimal> events) {
        AdvisoryWeek currentWeek = timeLine.getCurrentWeek();
        Map<String, SortedSet<AdvisoryWeek>> weekMap = timeLine.getWeeks();
        SortedMap<String, List<CropAdvisoryEventMinimal>> stageEvents = mapWeekEvents(weekMap, timeLine, currentWeek, events);
        removeObsoleteStages(cropKey, stageEvents);

        List<CropAdvisoryItem> items = new ArrayList<>();
        for (Map.Entry<String, List<CropAdvisoryEventMinimal>> stage : stageEvents.entrySet()) {
            String stageKey = stage.getKey();
            List<CropAdvisoryEventMinimal> nextEvents = stage.getValue();
            CropStage cropStage = CropStage.byKey(stageKey);
            SortedSet<AdvisoryWeek> weeks = weekMap.get(stageKey);
            if (weeks == null) {
                throw new IllegalStateException("No weeks found for stage: " + cropStage);
            }
            boolean isCurrent = currentWeek != null && weeks.contains(currentWeek);
            TenseState tenseState = TenseState.byId(timeLine.getTenseStateFor(stageKey));
            items.add(new StageHeadItem(cropStage, tenseState, weeks.first().weekNumber, weeks.last().weekNumber));
            // Only the stage that holds the current week gets a sub head with that week's dates,
            // and PreSeedling never gets one.
            if (isCurrent && !CropStage.PreSeedling.isEqualKey(stageKey)) {
                items.add(new StageSubHeadItem(currentWeek.weekNumber, timeLine.getDateFor(currentWeek.startDay), timeLine.getDateFor(currentWeek.endDay)));
            }
            // Past stages show just their head. Other stages show their picked events or, when
            // none were picked, a text row, except PreSeedling, which shows nothing more.
            if (!tenseState.isPast()) {
                if (!nextEvents.isEmpty()) {
                    items.addAll(createEventList(nextEvents));
                } else if (!CropStage.PreSeedling.isEqualKey(stageKey)) {
                    items.add(new CropAdvisoryItem.TextItem(R.string.cc_empty_stage_header));
                }
            }
        }
        return items;
    }

    /**
     * For sugarcane, the Fruiting and Flowering stages are removed after events were assigned, so
     * events that fell into them do not appear in any other stage.
     */
    private static void removeObsoleteStages(String cropKey, SortedMap<String, List<CropAdvisoryEventMinimal>> stageEvents) {
        if (Hosts.SUGARCANE.key.equals(cropKey)) {
            stageEvents.remove(CropStage.Fruiting.key);
            stageEvents.remove(CropStage.Flowering.key);
        }
    }

    static SortedMap<String, List<CropAdvisoryEventMinimal>> mapWeekEvents(Map<String, SortedSet<AdvisoryWeek>> weeks, CropAdvisoryTimeLine timeLine, AdvisoryWeek currentWeek, List<CropAdvisoryEventMinimal> events) {
        // Works on a copy, so the caller's list keeps its order and contents while events are
        // removed here.
        events = new ArrayList<>(events);
        Collections.sort(events, (crop1, crop2) -> Integer.compare(crop1.getStartDay(), crop2.getStartDay()));
        SortedMap<String, List<CropAdvisoryEventMinimal>> stageEvents = new TreeMap<>(CropStage.KEY_COMPARATOR);
        List<CropAdvisoryEventMinimal> handledEvents = new ArrayList<>();

        // Stages are visited in the given map's order, and that order matters because each stage
        // consumes the events up to its end day before the next stage looks at them.
        for (Map.Entry<String, SortedSet<AdvisoryWeek>> stage : weeks.entrySet()) {
            String stageKey = stage.getKey();
            TenseState tenseState = TenseState.byId(timeLine.getTenseStateFor(stageKey));
            SortedSet<AdvisoryWeek> stageWeeks = stage.getValue();
            boolean isCurrent = currentWeek != null && stageWeeks.contains(currentWeek);
            // For the current stage the window starts at the current week, so that stage's earlier
            // events are consumed but not shown.
            int weekStart = !isCurrent ? stageWeeks.first().startDay : currentWeek.startDay;
            int weekEnd = stageWeeks.last().endDay;
            // Ongoing stages list up to four events, upcoming ones up to two, others none.
            int nextCount = 0;
            if (tenseState.isOngoing()) {
                nextCount = 4;
            } else if (tenseState.isUpcoming()) {
                nextCount = 2;
            }
            List<CropAdvisoryEventMinimal> nextEvents = stageEvents.get(stageKey);
            if (nextEvents == null) {
                nextEvents = new ArrayList<>();
                stageEvents.put(stageKey, nextEvents);
            }
            for (CropAdvisoryEventMinimal event : events) {
                // Events are sorted by start day, so the first one past the stage's end stops the
                // scan and stays for later stages.
                if (event.getStartDay() > weekEnd) {
                    break;
                }
                if (nextCount > 0 && !CropStage.PreSeedling.isEqualKey(stageKey)) {
                    if (nextEvents.size() < nextCount) {
                        if (event.getStartDay() >= weekStart) {
                            // In the current stage an event must also start before the current
                            // week's end day. For example, with stage days 0 to 13, current week 7
                            // to 13, an ongoing tense and events on days 3, 8, 10, 12 and 15: day
                            // 3 is before the window, 8, 10 and 12 are kept, and 15 stops the
                            // loop.
                            if ((!isCurrent || currentWeek.endDay > event.getStartDay())) {
                                nextEvents.add(event);
                            }
                        }
                    }
                }
                // Every event scanned here is marked handled, whether shown or not, so it is never
                // offered to a later stage.
                handledEvents.add(event);
            }
            events.removeAll(handledEvents);
            handledEvents.clear();
        }
        return stageEvents;
    }

    private static List<CropAdvisoryItem> createEventList(List<CropAdvisoryEventMinimal> events) {
        List<CropAdvisoryItem> items = new ArrayList<>();
        int i = 0;
        for (CropAdvisoryEventMinimal event : events) {
            i++;
            boolean isGreen = i % 2 == 0;
            items.add(new StageEventItem(event, isGreen));
        }
        if (items.size() % 2 != 0) {
            items.add(new CropAdvisoryItem.EmptyItem(7, 1));
        }
        return items;
    }

    static List<CropAdvisoryItem> createCategoryList(List<CropAdvisoryEventMinimal> events) {
        // Main categories are sorted by EventMainCategory.COMPARATOR. The HashSet for each main
        // category keeps each sub-category once, however many events share it.
        SortedMap<EventMainCategory, Set<EventCategory>> categories = new TreeMap<>(EventMainCategory.COMPARATOR);
        for (CropAdvisoryEventMinimal event : events) {
            EventCategory category = EventCategory.byKey(event.getEventCategory());
            EventMainCategory mainCategory = EventMainCategory.bySubCategory(category);
            Set<EventCategory> subCategories = categories.get(mainCategory);
            if (subCategories == null) {
                subCategories = new HashSet<>();
                categories.put(mainCategory, subCategories);
            }
            subCategories.add(category);
        }

        List<CropAdvisoryItem> items = new ArrayList<>();
        for (Map.Entry<EventMainCategory, Set<EventCategory>> mainCategory : categories.entrySet()) {
            items.add(new CategoryHeadItem(mainCategory.getKey()));
            items.addAll(createCategoryItems(mainCategory.getValue()));
        }
        return items;
    }

    /**
     * Sub-categories are sorted by EventCategory.COMPARATOR before colouring. Two events of
     * category A and one of category B under one main category give cells A and B, an even count,
     * so no filler is added.
     */
    private static List<CropAdvisoryItem> createCategoryItems(Set<EventCategory> subCategories) {
        List<EventCategory> categoryList = new ArrayList<>(subCategories);
        Collections.sort(categoryList, EventCategory.COMPARATOR);
        List<CropAdvisoryItem> items = new ArrayList<>();
        int i = 0;
        for (EventCategory category : categoryList) {
            i++;
            boolean isGreen = i % 2 == 0;
            items.add(new CategoryTypeItem(category, isGreen));
        }
        if (items.size() % 2 != 0) {
            items.add(new CropAdvisoryItem.EmptyItem(7, 1));
        }
        return items;
    }
}

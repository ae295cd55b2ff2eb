/*
 * Turns a stored crop cycle and its stage rows into an immutable, day-based timeline and answers
 * calendar questions about it. Factory.create sums each stage's duration into a map ordered by
 * CropStage.COMPARATOR and derives each stage's start offset from that order. It gets the start
 * timestamp from CropCalendarUtils, and null or empty input gives the shared EMPTY instance. Day
 * queries count from that start timestamp, and getStageFor maps a day to a stage by walking the
 * cumulative durations. getWeeks cuts every stage into Week objects on its first call and caches
 * them in weekMap, which getCurrentWeek then searches.
 */
package com.lanrotro.plantix.crop_calendar.data;

import com.lanrotro.plantix.crop_calendar.creation.data.CultivationType;
import com.lanrotro.plantix.crop_calendar.util.CropCalendarUtils;
import com.lanrotro.plantix.database.repositories.calendar.CropCycle;
import com.lanrotro.plantix.database.repositories.calendar.CropCycleEvent;
import com.lanrotro.plantix.database.repositories.calendar.CropCycleStage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;

public class CropCycleTimeLine {
    /**
     * Factory.create returns this for missing input; its -1 timestamp and duration and its empty
     * stages make isEmpty true.
     */
    public static final CropCycleTimeLine EMPTY = new CropCycleTimeLine(new Date(0), -1, -1, Collections.emptyList(),
            Collections.unmodifiableSortedMap(new TreeMap<>()), Collections.emptyMap(), CultivationType.NONE);

    private final Date sowingDate;
    private final long startTimeStamp;
    /**
     * Sum of the durations of all stage rows, which can exceed the sum of stageDurationMap when
     * several stage names map to one key.
     */
    private final int durationInDays;
    private final List<CropStage> stages;
    /**
     * Stage durations in days, iterated in CropStage.COMPARATOR order; getStageFor and
     * createOffsetMap both depend on that order.
     */
    private final SortedMap<CropStage, Integer> stageDurationMap;
    /**
     * Day on which each stage starts, counted from day 0 of the cycle, with the same keys as
     * stageDurationMap.
     */
    private final Map<CropStage, Integer> stageStartOffsetMap;
    private final CultivationType cultivationType;
    /**
     * Built on the first getWeeks call and reused afterwards; everything it is computed from is
     * final, so the cached weeks stay consistent with the timeline.
     */
    private Map<CropStage, SortedSet<Week>> weekMap;

    private CropCycleTimeLine(Date sowingDate, long startTimeStamp, int durationInDays, List<CropStage> stages, SortedMap<CropStage, Integer> stageDurationMap, Map<CropStage, Integer> stageStartOffsetMap, CultivationType cultivationType) {
        this.sowingDate = sowingDate;
        this.startTimeStamp = startTimeStamp;
        this.durationInDays = durationInDays;
        this.stages = stages;
        this.stageDurationMap = stageDurationMap;
        this.stageStartOffsetMap = stageStartOffsetMap;
        this.cultivationType = cultivationType;
    }

    public CultivationType getCultivationType() {
        return cultivationType;
    }

    public Date getSowingDate() {
        return sowingDate;
    }

    /**
     * Day index relative to startTimeStamp; getTenseStateFor treats negative values as before the
     * cycle and values above getDaysDuration as after it.
     */
    public int getCurrentDay() {
        return CropCalendarUtils.getCurrentDay(startTimeStamp);
    }

    public Date getDateFor(int day) {
        return CropCalendarUtils.getDateFor(day, startTimeStamp);
    }

    public CropStage getCurrentStage() {
        return getStageFor(getCurrentDay());
    }

    /**
     * Walks the stages in comparator order, adding each duration to a running end day, and returns
     * the first stage whose end lies after the day, so stage ranges are half-open. With a first
     * stage of 10 days and a second of 20, day 9 gives the first stage, day 10 the second, and day
     * 30 or later falls through to lastKey(). Negative days give the first stage.
     */
    public CropStage getStageFor(int day) {
        int startDay = 0;
        final Set<Map.Entry<CropStage, Integer>> stageEntrySet = stageDurationMap.entrySet();
        for (Map.Entry<CropStage, Integer> stageEntry : stageEntrySet) {
            startDay += stageEntry.getValue();
            if (day < startDay) {
                return stageEntry.getKey();
            }
        }

        // The map's summed durations can be smaller than durationInDays when two cycle stages map
        // to the same CropStage key. Days in that gap, like later days, give lastKey().
        if (day >= startDay) {
            return stageDurationMap.lastKey();
        }

        return stageDurationMap.firstKey();
    }

    /**
     * Gives week numbers as if the cycle began after PreSeedling, by reducing the stage's start
     * offset by the PreSeedling duration. A missing PreSeedling stage (duration -1) is clamped to
     * a shift of 0. A stage starting on day 14 after a 14-day PreSeedling is therefore passed on
     * as starting on day 0, and PreSeedling itself gets {-1, -1}.
     */
    public int[] getStartAndEndWeekNumberIgnorePreSeedlingStage(CropStage stage) {
        if (stage.is(CropStage.PreSeedling)) {
            return new int[]{-1, -1};
        }
        int preSeedlingDurationInDays = Math.max(getDaysDurationFor(CropStage.PreSeedling), 0);
        return getStartAndEndWeekNumber(stage, preSeedlingDurationInDays);
    }

    public int[] getStartAndEndWeekNumber(CropStage stage) {
        return getStartAndEndWeekNumber(stage, 0);
    }

    /**
     * Returns {-1, -1} for a stage absent from either map; otherwise CropCalendarUtils turns the
     * shifted start offset and the duration into the first and last week numbers.
     */
    private int[] getStartAndEndWeekNumber(CropStage stage, int preSeedlingDurationInDays) {
        Integer duration = stageDurationMap.get(stage);
        Integer startOffset = stageStartOffsetMap.get(stage);
        if (duration == null || startOffset == null) {
            return new int[]{-1, -1};
        }
        return CropCalendarUtils.calcStartAndEndWeekNumber(startOffset - preSeedlingDurationInDays, duration);
    }

    /**
     * -1 marks a stage that is not in this cycle; getStartDayInCycle uses the same convention.
     */
    public int getDaysDurationFor(CropStage stage) {
        Integer duration = stageDurationMap.get(stage);
        return duration == null ? -1 : duration;
    }

    public int getStartDayInCycle(CropStage cropStage) {
        Integer startOffset = stageStartOffsetMap.get(cropStage);
        return startOffset == null ? -1 : startOffset;
    }

    /**
     * The end day is exclusive: a stage starting on day 10 with 20 days ends at 30, which is the
     * first day of the next stage. Stages not in the cycle give -1.
     */
    public int getEndDayInCycle(CropStage cropStage) {
        int start = getStartDayInCycle(cropStage);
        return start < 0 ? -1 : start + getDaysDurationFor(cropStage);
    }

    public int getStageAmount() {
        return stages.size();
    }

    public CropStage getStageAt(int i) {
        return stages.get(i);
    }

    /**
     * Checks each sentinel EMPTY carries as well as identity, so any timeline with no stages, no
     * start timestamp or no duration counts as empty.
     */
    public boolean isEmpty() {
        return this == EMPTY || stages.isEmpty() || startTimeStamp == -1 || durationInDays == -1;
    }

    public int getDaysDuration() {
        return durationInDays;
    }

    /**
     * Builds the week map once through Factory.createWeeksFor and returns that same map on later
     * calls.
     */
    public Map<CropStage, SortedSet<Week>> getWeeks() {
        if (weekMap == null) {
            weekMap = Factory.createWeeksFor(this);
        }
        return weekMap;
    }

    public Week getCurrentWeek() {
        return findCurrentWeekIn(getWeeks());
    }

    /**
     * Searches only the current stage's weeks, so the result depends on getStageFor and the week
     * cutting agreeing on where stages begin and end.
     */
    private Week findCurrentWeekIn(Map<CropStage, SortedSet<Week>> weekMap) {
        return findWeekContainsDay(weekMap.get(getCurrentStage()), getCurrentDay());
    }

    /**
     * The final day is mapped to the last week directly because isInWeek excludes each week's end
     * day, so that day would otherwise match no week. Day 0 goes straight to the first week. Days
     * below 0 or above durationInDays give null.
     */
    private Week findWeekContainsDay(SortedSet<Week> weeks, int day) {
        Week containingWeek = null;
        int durationInDays = getDaysDuration();

        if (day == 0) {
            containingWeek = weeks.first();
        } else if (day == durationInDays) {
            containingWeek = weeks.last();
        } else if (day > 0 && day < durationInDays) {
            for (CropCycleTimeLine.Week week : weeks) {
                if (week.isInWeek(day)) {
                    containingWeek = week;
                    break;
                }
            }
        }
        return containingWeek;
    }

    /**
     * An event counts as missed only once the current day is more than 5 days past its end day:
     * with end day 20, day 25 is not missed and day 26 is.
     */
    public boolean isMissedEvent(final CropCycleEvent cropCycleEvent) {
        return getCurrentDay() - cropCycleEvent.getEndDay() > 5;
    }

    public boolean isFutureEvent(final CropCycleEvent cropCycleEvent) {
        return getCurrentDay() < cropCycleEvent.getStartDay();
    }

    /**
     * Before day 0 every stage is upcoming, and after the last day every stage is past. From day 0
     * through getDaysDuration inclusive, the stage is compared with the stage of the current day.
     */
    public TenseState getTenseStateFor(final CropStage cropStage) {
        TenseState pastPresentFuture;

        int currentDay = getCurrentDay();
        if (currentDay < 0) {
            pastPresentFuture = TenseState.UPCOMING;
        } else if (currentDay > getDaysDuration()) {
            pastPresentFuture = TenseState.PAST;
        } else {
            pastPresentFuture = CropCalendarUtils.getTenseStateComparedTo(cropStage, getStageFor(currentDay));
        }
        return pastPresentFuture;
    }

    /**
     * Builds timelines from stored cycle data and derives the week breakdown that getWeeks caches.
     */
    public static class Factory {

        /**
         * Each row's name becomes a CropStage key, and a later row with the same key replaces the
         * earlier duration in the map, while totalDurationInDays still counts both. Offsets and
         * the stage list follow comparator order, not row order.
         */
        public static CropCycleTimeLine create(CropCycle cropCycle, List<CropCycleStage> cropCycleStages) {
            if (cropCycle == null || cropCycleStages == null || cropCycleStages.isEmpty()) {
                return EMPTY;
            }

            TreeMap<CropStage, Integer> stageDurationMap = new TreeMap<>(CropStage.COMPARATOR);
            int totalDurationInDays = 0;
            for (CropCycleStage stage : cropCycleStages) {
                final int durationInDays = stage.getDuration();
                stageDurationMap.put(CropStage.byKey(stage.getName()), durationInDays);
                totalDurationInDays += durationInDays;
            }

            Date sowingDate = cropCycle.getSowingDate();
            CultivationType cultivationType = CultivationType.getByKey(cropCycle.getCultivationType());
            // The start timestamp, which day 0 of every day query refers to, is computed from the
            // sowing date together with the cultivation type, the stage rows and the transplanted
            // offset.
            long startTimeInMilliSeconds = CropCalendarUtils.getStartDayMilliseconds(sowingDate,
                    cultivationType, cropCycleStages, cropCycle.getTransplantedOffset());

            SortedMap<CropStage, Integer> unmodifiableStageDurationMap = Collections.unmodifiableSortedMap(stageDurationMap);
            SortedMap<CropStage, Integer> stageStartOffsetMap = createOffsetMap(unmodifiableStageDurationMap);
            List<CropStage> stages = createStages(unmodifiableStageDurationMap.keySet());

            return new CropCycleTimeLine(sowingDate, startTimeInMilliSeconds, totalDurationInDays, stages,
                    unmodifiableStageDurationMap, stageStartOffsetMap, cultivationType);
        }

        /**
         * Each stage starts where the stages before it in comparator order end: durations 10, 20
         * and 5 give offsets 0, 10 and 30.
         */
        private static SortedMap<CropStage, Integer> createOffsetMap(SortedMap<CropStage, Integer> stageDurationMap) {
            TreeMap<CropStage, Integer> offsetMap = new TreeMap<>(CropStage.COMPARATOR);
            int startOffset = 0;
            final Set<Map.Entry<CropStage, Integer>> durationEntrySet = stageDurationMap.entrySet();
            for (Map.Entry<CropStage, Integer> durationEntry : durationEntrySet) {
                final int stageDuration = durationEntry.getValue();
                offsetMap.put(durationEntry.getKey(), startOffset);
                startOffset += stageDuration;
            }
            return Collections.unmodifiableSortedMap(offsetMap);
        }

        /**
         * Copies the keys into an unmodifiable list sorted by the same comparator, which fixes the
         * index order of getStageAt.
         */
        private static List<CropStage> createStages(Collection<CropStage> stageSet) {
            ArrayList<CropStage> stages = new ArrayList<>(stageSet);
            Collections.sort(stages, CropStage.COMPARATOR);
            return Collections.unmodifiableList(stages);
        }

        /**
         * Cuts each stage into weeks in stage order. The loop count per stage comes from its start
         * and end week numbers, with PreSeedling using raw offsets and the other stages shifted
         * past PreSeedling. startDayOfWeek carries over between stages, so each stage's first week
         * starts where the previous stage's last week ended.
         */
        private static Map<CropStage, SortedSet<Week>> createWeeksFor(CropCycleTimeLine timeLine) {
            Map<CropStage, SortedSet<Week>> weekMap = new TreeMap<>(CropStage.COMPARATOR);
            int startDayOfWeek = 0;
            for (CropStage stage : timeLine.stages) {
                SortedSet<CropCycleTimeLine.Week> weeksPerStage = new TreeSet<>();
                int[] startAndEndWeekNumber;
                if (stage.is(CropStage.PreSeedling)) {
                    startAndEndWeekNumber = timeLine.getStartAndEndWeekNumber(stage);
                } else {
                    startAndEndWeekNumber = timeLine.getStartAndEndWeekNumberIgnorePreSeedlingStage(stage);
                }
                int cropStageEndDate = timeLine.getEndDayInCycle(stage);
                for (int i = startAndEndWeekNumber[0]; i <= startAndEndWeekNumber[1]; i++) {

                    // A week normally ends 7 days after it starts. If that passes the stage's
                    // exclusive end day, it is cut there; otherwise it is pulled back to the
                    // previous multiple of 7, so weeks line up with the cycle's 7-day boundaries.
                    // A stage from day 10 to 30 thus gets 10-14, 14-21, 21-28 and 28-30, as far as
                    // its week number range allows.
                    int endDayOfWeek = startDayOfWeek + 7;
                    if (endDayOfWeek > cropStageEndDate) {
                        endDayOfWeek = cropStageEndDate;
                    } else {
                        int daysOfNewWeekInNewStage = endDayOfWeek % 7;
                        if (daysOfNewWeekInNewStage != 0) {
                            endDayOfWeek -= daysOfNewWeekInNewStage;
                        }
                    }

                    // PreSeedling weeks count down toward sowing: for a range of 1 to 3 the weeks
                    // get numbers 3, 2 and 1, so the last pre-seedling week is week 1. Other
                    // stages keep i.
                    int weekNumber;
                    if (stage.is(CropStage.PreSeedling)) {
                        weekNumber = 1 + (startAndEndWeekNumber[1] - i);
                    } else {
                        weekNumber = i;
                    }

                    CropCycleTimeLine.Week week = new CropCycleTimeLine.Week(startDayOfWeek, endDayOfWeek, weekNumber, stage);
                    weeksPerStage.add(week);
                    startDayOfWeek = endDayOfWeek;
                }
                weekMap.put(stage, weeksPerStage);
            }
            return weekMap;
        }
    }

    /**
     * One stretch of days inside a stage, half-open like the stage ranges. Ordering uses only
     * startDay, so a TreeSet keeps just one week per start day, although equals compares all four
     * fields.
     */
    public static class Week implements Comparable<Week> {
        public final int startDay;
        public final int endDay;
        public final int weekNumber;
        public final CropStage cropStage;

        public Week(int startDay, int endDay, int weekNumber, CropStage cropStage) {
            this.startDay = startDay;
            this.endDay = endDay;
            this.weekNumber = weekNumber;
            this.cropStage = cropStage;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Week week = (Week) o;
            return startDay == week.startDay &&
                    endDay == week.endDay &&
                    weekNumber == week.weekNumber &&
                    cropStage == week.cropStage;
        }

        @Override
        public int hashCode() {
            return Objects.hash(startDay, endDay, weekNumber, cropStage);
        }

        @Override
        public String toString() {
            // Produces text such as "[stage]Week_3 14 - 21".
            return "[" + cropStage + "]Week_" + weekNumber + " " + startDay + " - " + endDay;
        }

        /**
         * The end day is exclusive, so two adjacent weeks never both contain their shared boundary
         * day.
         */
        boolean isInWeek(int day) {
            return startDay <= day && day < endDay;
        }

        @Override
        public int compareTo(Week o) {
            return Integer.compare(this.startDay, o.startDay);
        }
    }
}

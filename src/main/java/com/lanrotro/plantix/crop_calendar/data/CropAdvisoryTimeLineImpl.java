/*
 * Maps day numbers of a crop's cycle to dates, stages, advisory weeks and tense states. The
 * constructor takes the per-stage week sets built from the stage timeline and merges them into one
 * sorted allWeeks; later lookups only read these and the stage timeline. The current day is the
 * present time's day number relative to startDayMilliseconds, and it drives the answers for the
 * week, the tense and missed events.
 */
package com.lanrotro.plantix.crop_calendar.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanrotro.plantix.crop_calendar.util.CropAdvisoryUtils;
import com.lanrotro.plantix.domain.AdvisoryWeek;
import com.lanrotro.plantix.domain.CropAdvisoryTimeLine;
import com.lanrotro.plantix.domain.StageTimeLine;
import com.lanrotro.plantix.util.FcmExecutors;

import java.util.Collections;
import java.util.Date;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

/**
 * Lays the stages on the calendar: day 0 is startDayMilliseconds, the first day of the first stage.
 */
public class CropAdvisoryTimeLineImpl implements CropAdvisoryTimeLine {
    /**
     * Shared instance with no sowing date, start 0 and no stages; isEmpty is true for it and
     * getCurrentWeek gives null.
     */
    public static final CropAdvisoryTimeLineImpl EMPTY = new CropAdvisoryTimeLineImpl(null, 0, StageTimeLineImpl.EMPTY);

    @Nullable
    public final Date sowingDate;
    public final long startDayMilliseconds;
    public final StageTimeLineImpl stageTimeLine;
    private final Map<String, SortedSet<AdvisoryWeek>> stageWeeks;
    /**
     * Sorted by AdvisoryWeek's natural ordering; weeks that compare equal across stages are kept
     * only once.
     */
    private final SortedSet<AdvisoryWeek> allWeeks = new TreeSet<>();

    public CropAdvisoryTimeLineImpl(@Nullable Date sowingDate, long startDayMilliseconds, @NonNull StageTimeLineImpl stageTimeLine) {
        this.sowingDate = sowingDate;
        this.startDayMilliseconds = startDayMilliseconds;
        this.stageTimeLine = stageTimeLine;
        this.stageWeeks = FcmExecutors.createStageWeeksFor(stageTimeLine);
        for (SortedSet<AdvisoryWeek> weeks : stageWeeks.values()) {
            allWeeks.addAll(weeks);
        }
    }

    /**
     * The days of all stages together, counted from day 0.
     */
    public int getDaysDuration() {
        return stageTimeLine.getDaysDuration();
    }

    @Override
    public boolean isEmpty() {
        return stageTimeLine.stages.isEmpty();
    }

    @Override
    public boolean hasSowingDate() {
        // A date at or before the epoch counts as no sowing date.
        return sowingDate != null && sowingDate.getTime() > 0;
    }

    @Nullable
    @Override
    public Date getSowingDate() {
        return sowingDate;
    }

    @Override
    public int getCurrentDay() {
        return CropAdvisoryUtils.getDayFor(CropAdvisoryUtils.getCurrentMilliseconds(), startDayMilliseconds);
    }

    @Nullable
    @Override
    public AdvisoryWeek getCurrentWeek() {
        return hasSowingDate() ? findWeekFor(getCurrentDay()) : null;
    }

    /**
     * A week holds its start day but not its end day; the cycle's last day belongs to the last week.
     */
    @Nullable
    @Override
    public AdvisoryWeek findWeekFor(int day) {
        if (allWeeks.isEmpty() || day < 0 || day > stageTimeLine.duration) {
            return null;
        }
        // With a duration of 98, day 98 lies on no week's excluded end day, so it gets the last
        // week; day 99 already returned null above.
        if (day == stageTimeLine.duration) {
            return allWeeks.last();
        }
        for (AdvisoryWeek week : allWeeks) {
            if (day >= week.startDay && day < week.endDay) {
                return week;
            }
        }
        return null;
    }

    @Nullable
    @Override
    public SortedSet<AdvisoryWeek> getWeeks(String stageKey) {
        return stageWeeks.get(stageKey);
    }

    @Override
    public Set<AdvisoryWeek> getAllWeeks() {
        return Collections.unmodifiableSet(allWeeks);
    }

    @Override
    public Date getDateFor(int day) {
        // Day 2 gives startDayMilliseconds plus 172800000 ms, and negative days give dates before
        // the start.
        return new Date(startDayMilliseconds + TimeUnit.DAYS.toMillis(day));
    }

    /**
     * Days before the cycle give the first stage, days after it the last one.
     */
    @Override
    public String getStageFor(int day) {
        // This relies on the stages being in stage order. With pre_seedling on days 0 to 9 and
        // seedling on 10 to 29, day 9 gives pre_seedling and day 10 gives seedling. The last stage
        // also answers day == duration, and an empty stage list makes the final get throw.
        for (String stage : stageTimeLine.stages) {
            if (day < stageTimeLine.getEndDayInCycle(stage)) {
                return stage;
            }
        }
        return stageTimeLine.stages.get(stageTimeLine.stages.size() - 1);
    }

    @Override
    public int getTenseStateFor(String stageKey) {
        int currentDay = getCurrentDay();
        // Before day 0 every stage is upcoming, and after the last day every stage is past,
        // whatever its order.
        if (currentDay < 0) {
            return TenseState.UPCOMING.id;
        }
        if (currentDay > stageTimeLine.duration) {
            return TenseState.PAST.id;
        }
        // Stages before today's stage are past and stages after it upcoming. The comparator throws
        // for a key that names no CropStage.
        int comparison = CropStage.STAGE_ORDER_COMPARATOR.compare(stageKey, getStageFor(currentDay));
        if (comparison < 0) {
            return TenseState.PAST.id;
        }
        return comparison > 0 ? TenseState.UPCOMING.id : TenseState.ONGOING.id;
    }

    /**
     * An event counts as missed once its end lies more than 5 days in the past.
     */
    @Override
    public boolean isMissedEvent(int endDay) {
        // With a current day of 20, an end day of 14 is missed (6 > 5) but 15 is not (5).
        return getCurrentDay() - endDay > 5;
    }

    @Override
    public StageTimeLine getStageTimeLine() {
        return stageTimeLine;
    }
}

/*
 * Converts between day numbers in a crop cycle and calendar dates, and orders stages against each
 * other. getStartDayMilliseconds moves back from the sowing date to the cycle start. getCurrentDay
 * and getDateFor turn that start into a day index and back again. calcStartAndEndWeekNumber maps a
 * day index and a duration onto a range of weeks that starts at 1.
 */
package com.lanrotro.plantix.crop_calendar.util;

import com.lanrotro.plantix.crop_calendar.creation.data.CultivationType;
import com.lanrotro.plantix.crop_calendar.data.CropStage;
import com.lanrotro.plantix.crop_calendar.data.TenseState;
import com.lanrotro.plantix.database.repositories.calendar.CropCycleStage;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class CropCalendarUtils {

    /**
     * Returns {startWeek, endWeek}, both counted from 1. For example, currentDay 10 and duration
     * 14 give startWeek 10/7+1 = 2, then floor(14/7) = 2, reduced to 1 because 14 is a whole
     * number of weeks, plus 2, which gives {2, 3}. A duration of 3 gives {2, 2}, and a duration of
     * 0 also gives {2, 2}.
     */
    public static int[] calcStartAndEndWeekNumber(int currentDay, int duration) {
        if (duration < 0) {
            throw new IllegalArgumentException("daysCounts must be >= 0! Value is: " + duration);
        }
        if (currentDay < 0) {
            throw new IllegalArgumentException("currentDays must be >= 0! Value is: " + currentDay);
        }
        int startWeek = currentDay / 7 + 1;
        int endWeek;
        if (duration == 0) {
            endWeek = startWeek;
        } else {
            endWeek = (int) Math.floor(((float) duration) / 7f);

            if (duration % 7 == 0) {
                // A duration of whole weeks ends within the previous week.
                endWeek -= 1;
            }
            endWeek += startWeek;

        }
        return new int[]{startWeek, endWeek};
    }

    /**
     * Get the start of the cycle in milliseconds: the sowing date minus the durations of all pre-seedling stages,
     * and for transplanted cultivation also minus the seedling duration and the transplantation offset.
     */
    public static long getStartDayMilliseconds(Date sowingDate, CultivationType cultivationType, List<CropCycleStage> stages, int transplantationOffset) {
        // Each stage name must resolve through CropStage.byKey. The two checks are independent, so
        // a stage adds days only if it is PreSeedling, or if it is Seedling in transplanted
        // cultivation. For example, pre-seedling 10, seedling 20 and offset 5 move the start back
        // 35 days when transplanted, and 10 days otherwise.
        int daysCounts = 0;
        for (CropCycleStage stage : stages) {
            CropStage cropStage = CropStage.byKey(stage.getName());
            if (cropStage.is(CropStage.PreSeedling)) {
                daysCounts += stage.getDuration();
            }
            if (cropStage.is(CropStage.Seedling) && CultivationType.TRANSPLANTED.equals(cultivationType)) {
                daysCounts += stage.getDuration() + transplantationOffset;
            }
        }
        return sowingDate.getTime() - TimeUnit.DAYS.toMillis(daysCounts);
    }

    /**
     * Uses the device clock, so the result changes with the time it is called.
     */
    public static int getCurrentDay(long cycleStartDayMilliseconds) {
        return getDayFor(System.currentTimeMillis(), cycleStartDayMilliseconds);
    }

    private static int getDayFor(long currentDateMilliseconds, long cycleStartDayMilliseconds) {
        // toDays truncates toward zero, so a difference of less than one day in either direction
        // yields 0. The day count is then narrowed to int.
        return (int) TimeUnit.MILLISECONDS.toDays(currentDateMilliseconds - cycleStartDayMilliseconds);
    }

    /**
     * Inverse of getDayFor: day 0 is the cycle start itself, and each further day adds 24 hours of
     * milliseconds.
     */
    public static Date getDateFor(long day, long cycleStartDayMilliseconds) {
        long dayInMilliSeconds = TimeUnit.DAYS.toMillis(day);

        return new Date(cycleStartDayMilliseconds + dayInMilliSeconds);
    }

    public static TenseState getTenseStateComparedTo(CropStage stage, CropStage otherStage) {
        // A negative comparison means stage sorts before otherStage, so it is PAST relative to it.
        // Equal ordering counts as ONGOING.
        int comparisonIndex = CropStage.COMPARATOR.compare(stage, otherStage);
        if (comparisonIndex < 0) {
            return TenseState.PAST;
        } else if (comparisonIndex > 0) {
            return TenseState.UPCOMING;
        } else {
            return TenseState.ONGOING;
        }
    }
}

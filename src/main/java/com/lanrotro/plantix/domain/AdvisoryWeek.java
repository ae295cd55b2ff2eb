/*
 * Immutable value for one advisory week: a day range, a week number and a crop stage. Ordering
 * uses only startDay, but equality and hashCode use all four fields. So two weeks with the same
 * start day compare as 0 yet can still be unequal.
 */
package com.lanrotro.plantix.domain;

import androidx.annotation.NonNull;

import java.util.Objects;

public class AdvisoryWeek implements Comparable {
    public final int startDay;
    public final int endDay;
    public final int weekNumber;
    public final String cropStage;

    public AdvisoryWeek(int startDay, int endDay, int weekNumber, String cropStage) {
        this.startDay = startDay;
        this.endDay = endDay;
        this.weekNumber = weekNumber;
        this.cropStage = cropStage;
    }

    @Override
    public int compareTo(@NonNull Object o) {
        // The raw Comparable accepts any Object, so any argument that is not an AdvisoryWeek
        // throws ClassCastException here.
        AdvisoryWeek week = (AdvisoryWeek) o;
        return Integer.compare(this.startDay, week.startDay);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || AdvisoryWeek.class != o.getClass()) return false;
        AdvisoryWeek that = (AdvisoryWeek) o;
        // This instance's cropStage must not be null.
        return startDay == that.startDay &&
                endDay == that.endDay &&
                weekNumber == that.weekNumber &&
                cropStage.equals(that.cropStage);
    }

    @Override
    public int hashCode() {
        return Objects.hash(startDay, endDay, weekNumber, cropStage);
    }

    @NonNull
    @Override
    public String toString() {
        // For example, stage "sowing", week 2, days 8 to 14 gives "[sowing]Week_2 8 - 14".
        return "[" + cropStage + "]Week_" + weekNumber + " " + startDay + " - " + endDay;
    }
}

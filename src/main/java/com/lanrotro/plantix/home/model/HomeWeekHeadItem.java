/*
 * Models a full-width header for one advisory week in the home list. Items are matched by
 * weekNumberInList. Content is matched by crop, week number, current-week flag, event count and
 * both dates. The change payload is always empty.
 */
package com.lanrotro.plantix.home.model;

import com.lanrotro.plantix.domain.AdvisoryWeek;
import com.lanrotro.plantix.library.Hosts;

import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Objects;

public class HomeWeekHeadItem implements HomeItemModel {

    public final AdvisoryWeek week;
    public final int weekNumberInList;
    public final Date startDate;
    public final Date endDate;
    public final boolean isCurrentWeek;
    public final int eventsCount;
    public final Hosts crop;


    public HomeWeekHeadItem(AdvisoryWeek week, int weekNumberInList, Date startDate, Date endDate, boolean isCurrentWeek, int eventsCount, Hosts crop) {
        this.week = week;
        this.weekNumberInList = weekNumberInList;
        this.startDate = startDate;
        this.endDate = endDate;
        this.isCurrentWeek = isCurrentWeek;
        this.eventsCount = eventsCount;
        this.crop = crop;
    }

    @Override
    public HomeItemType getType() {
        return HomeItemType.ADVISORY_WEEK_HEAD;
    }

    @Override
    public boolean isSameItem(Object other) {
        // Identity is the list position, not the AdvisoryWeek, so a different week moved into the
        // same slot counts as the same item with changed content.
        return other instanceof HomeWeekHeadItem && this.weekNumberInList == ((HomeWeekHeadItem) other).weekNumberInList;
    }

    @Override
    public boolean isSameContent(Object other) {
        if (other instanceof HomeWeekHeadItem) {
            HomeWeekHeadItem that = (HomeWeekHeadItem) other;
            return this.crop.equals(that.crop)
                    && equalsWeek(this.week, that.week)
                    && this.isCurrentWeek == that.isCurrentWeek
                    && this.eventsCount == that.eventsCount
                    && Objects.equals(this.startDate, that.startDate)
                    && Objects.equals(this.endDate, that.endDate);
        }
        return false;
    }

    @Override
    public Collection generatePayloadFor(Object o) {
        return Collections.emptyList();
    }

    @Override
    public int getSpanCount() {
        return 2;
    }

    /**
     * True for the same reference, including both null, or for two non-null weeks with equal
     * weekNumber. For example, null against week 5 gives false, and two distinct week-5 objects
     * give true.
     */
    private boolean equalsWeek(AdvisoryWeek week1, AdvisoryWeek week2) {
        return week1 == week2 ||
                (week1 != null && week2 != null && week1.weekNumber == week2.weekNumber);
    }
}

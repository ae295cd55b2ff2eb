/*
 * Describes the crop advisory card on the home screen, and tells a list differ whether two cards
 * are the same item and whether their shown content differs. Any two advisory models count as the
 * same item, so only the content check compares fields.
 */
package com.lanrotro.plantix.home.model;

import com.lanrotro.plantix.crop_calendar.data.TenseState;
import com.lanrotro.plantix.domain.CropAdvisoryEventMinimal;
import com.lanrotro.plantix.domain.CropAdvisoryTimeLine;

import java.util.Collection;
import java.util.List;

public class HomeCropAdvisoryItemModel implements HomeItemModel {
    public final String cropKey;
    public final List<CropAdvisoryEventMinimal> events;
    public final TenseState cycleTenseState;
    public final CropAdvisoryTimeLine.Week week;
    public final boolean isTeaser;

    public HomeCropAdvisoryItemModel(String cropKey, List<CropAdvisoryEventMinimal> events, TenseState cycleTenseState, CropAdvisoryTimeLine.Week week, boolean isTeaser) {
        this.cropKey = cropKey;
        this.events = events;
        this.cycleTenseState = cycleTenseState;
        this.week = week;
        this.isTeaser = isTeaser;
    }

    @Override
    public HomeItemType getType() {
        return HomeItemType.CROP_ADVISORY;
    }

    @Override
    public boolean isSameItem(HomeItemModel other) {
        // True for any other advisory model, whatever its crop or week, so a changed crop shows as
        // a content update of the one card.
        return other instanceof HomeCropAdvisoryItemModel;
    }

    @Override
    public boolean isSameContent(HomeItemModel other) {
        // cropKey must be non-null here. Events are compared with List.equals, so both their order
        // and each event's equals matter.
        return other instanceof HomeCropAdvisoryItemModel
                && cropKey.equals(((HomeCropAdvisoryItemModel) other).cropKey)
                && events.equals(((HomeCropAdvisoryItemModel) other).events)
                && isSameWeek(((HomeCropAdvisoryItemModel) other).week)
                && isTeaser == ((HomeCropAdvisoryItemModel) other).isTeaser;
    }

    @Override
    public Collection<Integer> generatePayloadFor(HomeItemModel other) {
        // Returns null, so no partial change payload is offered.
        return null;
    }

    private boolean isSameWeek(CropAdvisoryTimeLine.Week otherWeek) {
        // Two null weeks match. Week 3 against week 3 matches, but week 3 against null does not.
        return otherWeek == null && week == null || otherWeek != null && week != null && otherWeek.weekNumber == week.weekNumber;
    }
}

/*
 * Models one advisory event cell for a crop, identified by its eventNr. Content matches when the
 * crop, teaser flag, event id and uiPosition all agree. Its width in the grid depends on
 * uiPosition, and its change payload is null.
 */
package com.lanrotro.plantix.home.model;

import com.lanrotro.plantix.domain.CropAdvisoryEventMinimal;
import com.lanrotro.plantix.library.Hosts;

import java.util.Collection;

public class HomeEventItem implements HomeItemModel {
    public final CropAdvisoryEventMinimal event;
    public final int eventNr;
    public final int uiPosition;
    public final Hosts crop;
    public final boolean isTeaserEvent;

    public HomeEventItem(CropAdvisoryEventMinimal event, int eventNr, int uiPosition, Hosts crop, boolean isTeaserEvent) {
        this.event = event;
        this.eventNr = eventNr;
        this.uiPosition = uiPosition;
        this.crop = crop;
        this.isTeaserEvent = isTeaserEvent;
    }

    @Override
    public HomeItemType getType() {
        return HomeItemType.ADVISORY_EVENT;
    }

    @Override
    public boolean isSameItem(Object other) {
        // Identity rests on eventNr alone, so an event that keeps its number but changes crop, id
        // or position is seen as the same item with new content.
        return (other instanceof HomeEventItem) && this.eventNr == ((HomeEventItem) other).eventNr;
    }

    @Override
    public boolean isSameContent(Object other) {
        if (other instanceof HomeEventItem) {
            HomeEventItem that = (HomeEventItem) other;
            return this.crop.equals(that.crop)
                    && this.isTeaserEvent == that.isTeaserEvent
                    && this.event.getId() == that.event.getId()
                    && this.uiPosition == that.uiPosition;
        }
        return false;
    }

    @Override
    public Collection generatePayloadFor(Object o) {
        return null;
    }

    @Override
    public int getSpanCount() {
        final int defaultSpanSize = 2;
        // A uiPosition of 2 takes two columns; any other value, for example 0 or 1, takes one.
        if (this.uiPosition == 2) {
            return defaultSpanSize;
        }
        return 1;
    }
}

/*
 * Models a one-column spacer cell in the advisory event grid for a crop. Any two instances are the
 * same item, content matches only when the crops are equal, and the payload is null.
 */
package com.lanrotro.plantix.home.model;

import com.lanrotro.plantix.library.Hosts;

import java.util.Collection;

public class HomeSpaceEventItem implements HomeItemModel {
    public final Hosts crop;

    public HomeSpaceEventItem(Hosts crop) {
        this.crop = crop;
    }

    @Override
    public HomeItemType getType() {
        return HomeItemType.ADVISORY_EVENT_SPACE;
    }

    @Override
    public boolean isSameItem(Object other) {
        return other instanceof HomeSpaceEventItem;
    }

    @Override
    public boolean isSameContent(Object other) {
        if (other instanceof HomeSpaceEventItem) {
            HomeSpaceEventItem that = (HomeSpaceEventItem) other;
            // Calls equals on this crop, so this crop must be non-null.
            return crop.equals(that.crop);
        }
        return false;
    }

    @Override
    public Collection generatePayloadFor(Object o) {
        return null;
    }

    @Override
    public int getSpanCount() {
        return 1;
    }
}

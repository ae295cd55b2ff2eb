/*
 * Models a full-width advisory state row for one crop with an int state. Any two instances count
 * as the same item. Content matches only when the crop keys and states are equal and the state is
 * not 2. The mutable isAdvisoryRequested flag takes no part in comparison or in toString.
 */
package com.lanrotro.plantix.home.model;

import com.lanrotro.plantix.library.Hosts;

import java.util.Collection;

public class HomeAdvisoryStateItemModel implements HomeItemModel {
    public HomeAdvisoryStateItemModel(Hosts crop, int state) {
        this.crop = crop;
        this.state = state;
    }
    public final Hosts crop;
    public boolean isAdvisoryRequested;
    public final int state;

    @Override
    public HomeItemType getType() {
        return HomeItemType.ADVISORY_STATE;
    }

    @Override
    public boolean isSameItem(Object other) {
        return other instanceof HomeAdvisoryStateItemModel;
    }

    @Override
    public boolean isSameContent(Object other) {
        if (other instanceof HomeAdvisoryStateItemModel) {
            HomeAdvisoryStateItemModel that = (HomeAdvisoryStateItemModel) other;
            // state 2 never counts as the same content
            return (this.state != 2) && this.state == that.state && crop.key.equals(that.crop.key);
        }
        return false;
    }

    @Override
    public Collection generatePayloadFor(Object o) {
        // Returns null rather than an empty collection, so callers receive no payload object at
        // all.
        return null;
    }

    @Override
    public String toString() {
        return "AdvisoryStateItemModel{" +
                "crop=" + crop +
                ", state=" + state +
                '}';
    }

    @Override
    public int getSpanCount() {
        return 2;
    }
}

/*
 * Describes a full-width advisory button row for the home list. It carries a crop, a teaser flag
 * and an int button text value. Any two instances count as the same item, so only content
 * differences tell a caller that the row changed, and the change payload is always empty.
 */
package com.lanrotro.plantix.home.model;

import com.lanrotro.plantix.library.Hosts;

import java.util.Collection;
import java.util.Collections;

public class HomeAdvisoryButtonItem implements HomeItemModel {

    public final Hosts crop;
    public final boolean isTeaser;
    public final int btnText;

    public HomeAdvisoryButtonItem(Hosts crop, boolean isTeaser, int btnText) {
        this.crop = crop;
        this.isTeaser = isTeaser;
        this.btnText = btnText;
    }

    @Override
    public HomeItemType getType() {
        return HomeItemType.ADVISORY_BUTTON;
    }

    @Override
    public boolean isSameItem(Object other) {
        return other instanceof HomeAdvisoryButtonItem;
    }

    @Override
    public boolean isSameContent(Object other) {
        if (other instanceof HomeAdvisoryButtonItem) {
            HomeAdvisoryButtonItem that = (HomeAdvisoryButtonItem) other;
            // Crop is compared with equals on this side, so this crop must be non-null; the other
            // item's crop may be null and simply fails the match.
            return isTeaser == that.isTeaser
                    && btnText == that.btnText
                    && crop.equals(that.crop);
        }
        return false;
    }

    @Override
    public Collection generatePayloadFor(Object other) {
        return Collections.emptyList();
    }

    @Override
    public int getSpanCount() {
        return 2;
    }
}

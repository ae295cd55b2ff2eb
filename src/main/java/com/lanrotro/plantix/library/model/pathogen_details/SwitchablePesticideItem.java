/*
 * Pairs a PesticideItem with an itemPosition for a switchable row in the pathogen details list.
 * Identity is an int id fixed at construction, independent of the pesticide or position. A
 * differing itemPosition produces payload 0, the same signal that the switchable text rows use for
 * an animated change.
 */
package com.lanrotro.plantix.library.model.pathogen_details;

import java.util.Collection;
import java.util.Collections;

public class SwitchablePesticideItem implements PathogenDetailItem {
    /**
     * Only this id decides isSameItem, so two instances with equal ids are treated as the same row
     * even if their pesticides differ.
     */
    private final int id;
    public final PesticideItem pesticide;
    public final int itemPosition;

    SwitchablePesticideItem(int id, PesticideItem pesticide, int itemPosition) {
        this.id = id;
        this.pesticide = pesticide;
        this.itemPosition = itemPosition;
    }

    @Override
    public boolean isSameItem(PathogenDetailItem other) {
        return other instanceof SwitchablePesticideItem && id == ((SwitchablePesticideItem) other).id;
    }

    /**
     * Same content needs an equal itemPosition and a pesticide that matches by isSameContent.
     */
    @Override
    public boolean isSameContent(PathogenDetailItem other) {
        return other instanceof SwitchablePesticideItem
                && this.itemPosition == ((SwitchablePesticideItem) other).itemPosition
                && pesticide.isSameContent(((SwitchablePesticideItem) other).pesticide);
    }

    @Override
    public Collection<Integer> generatePayloadFor(PathogenDetailItem other) {
        // For example, itemPositions 1 and 2 return a singleton 0; equal positions or another
        // class return null, not an empty list.
        return other instanceof SwitchablePesticideItem
                && itemPosition != ((SwitchablePesticideItem) other).itemPosition
                ? Collections.singleton(0)
                : null;
    }

    @Override
    public int getSpanCount() {
        return 3;
    }
}

/*
 * A list entry of type MORE, carrying a crop stage and a crop key. In diffing, it matches another
 * MORE entry with an equal crop stage, and its content always counts as unchanged.
 */
package com.lanrotro.plantix.library.model;

import com.lanrotro.plantix.crop_calendar.data.CropStage;

public class MorePathogensItem implements PathogensItem {
    public final CropStage cropStage;
    public final String cropKey;

    public MorePathogensItem( CropStage cropStage, String cropKey ) {
        this.cropStage = cropStage;
        this.cropKey = cropKey;
    }

    @Override
    public PathogensItemType getItemType() {
        return PathogensItemType.MORE;
    }

    @Override
    public boolean isSameItem( PathogensItem item ) {
        // Identity depends only on cropStage, so two entries with different cropKey values but
        // equal stages still match.
        return item instanceof MorePathogensItem && cropStage.equals( ((MorePathogensItem) item).cropStage );
    }

    @Override
    public boolean isSameContent( PathogensItem item ) {
        // Always true, so a matched entry is never treated as changed content.
        return true;
    }
}

package com.lanrotro.plantix.library.model;

import com.lanrotro.plantix.crop_calendar.data.CropStage;

/**
 * Head row of one crop stage in the pathogens list; the stage's pathogens follow it.
 */
public class PathogensStageHeader implements PathogensItem {
    public final CropStage cropStage;

    public PathogensStageHeader(CropStage cropStage) {
        this.cropStage = cropStage;
    }

    @Override
    public PathogensItemType getItemType() {
        return PathogensItemType.STAGE;
    }

    @Override
    public boolean isSameItem(PathogensItem item) {
        return item instanceof PathogensStageHeader && cropStage == ((PathogensStageHeader) item).cropStage;
    }

    @Override
    public boolean isSameContent(PathogensItem item) {
        // The row shows nothing but its stage.
        return isSameItem(item);
    }
}

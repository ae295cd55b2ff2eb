package com.lanrotro.plantix.database.tables.calendar;

import com.lanrotro.plantix.domain.CropAdvisoryStage;

/**
 * A growth stage of a focus crop's advisory, duration days long; stages follow each other by id.
 */
public class CropAdvisoryStageEntity implements CropAdvisoryStage {

    public int id;

    public String focusCropKey;

    public int duration;

    public String name;

    /**
     * id is not set here and starts at zero, so the database assigns it.
     */
    public CropAdvisoryStageEntity(String focusCropKey, int duration, String name) {
        this.focusCropKey = focusCropKey;
        this.duration = duration;
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getDuration() {
        return duration;
    }
}

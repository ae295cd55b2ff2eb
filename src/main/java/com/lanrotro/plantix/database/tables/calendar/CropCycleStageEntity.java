package com.lanrotro.plantix.database.tables.calendar;

import com.lanrotro.plantix.database.repositories.calendar.CropCycleStage;

/**
 * A growth stage of a crop cycle, duration days long; stages follow each other by id.
 */
public class CropCycleStageEntity implements CropCycleStage {

    public int id;

    public String cropCycleId;

    public int duration;

    public String name;

    /**
     * id is not set here and starts at zero, so the database assigns it.
     */
    public CropCycleStageEntity(String cropCycleId, int duration, String name) {
        this.cropCycleId = cropCycleId;
        this.duration = duration;
        this.name = name;
    }

    @Override
    public int getDuration() {
        return duration;
    }

    @Override
    public String getName() {
        return name;
    }
}

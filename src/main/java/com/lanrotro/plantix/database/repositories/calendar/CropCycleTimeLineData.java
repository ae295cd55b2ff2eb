/*
 * Pairs a crop cycle entity with its stage entities and computes, on first request, the mapped
 * stage list, the timeline and the current day, caching each one. The public fields must be set
 * before any getter runs, and cached values are not refreshed if those fields change later.
 */
package com.lanrotro.plantix.database.repositories.calendar;

import com.lanrotro.plantix.crop_calendar.creation.data.CultivationType;
import com.lanrotro.plantix.crop_calendar.data.CropCycleTimeLine;
import com.lanrotro.plantix.crop_calendar.util.CropCalendarUtils;
import com.lanrotro.plantix.database.tables.calendar.CropCycleEntity;
import com.lanrotro.plantix.database.tables.calendar.CropCycleStageEntity;
import com.lanrotro.plantix.util.CollectionUtil;

import java.util.List;

public class CropCycleTimeLineData {
    public CropCycleEntity cropCycleEntity;
    public List<CropCycleStageEntity> cropCycleStageEntities;
    private List<CropCycleStage> mappedCropCycleStages;
    private CropCycleTimeLine timeLine;
    /**
     * Boxed so that null can mean not yet computed, apart from any int value.
     */
    private Integer currentDay = null;

    CropCycleTimeLine getOrCreateTimeLine() {
        if (timeLine == null) {
            timeLine = CropCycleTimeLine.Factory.create(cropCycleEntity, getCropCycleStages());
        }
        return timeLine;
    }

    int getCurrentDay() {
        if (currentDay == null) {
            // The start day in milliseconds comes from the sowing date, cultivation type, stages
            // and transplanted offset; the current day is derived from that start day.
            currentDay = CropCalendarUtils.getCurrentDay(
                    CropCalendarUtils.getStartDayMilliseconds(
                            cropCycleEntity.getSowingDate(),
                            CultivationType.getByKey(cropCycleEntity.getCultivationType()),
                            getCropCycleStages(),
                            cropCycleEntity.getTransplantedOffset()
                    )
            );
        }
        return currentDay;
    }

    private List<CropCycleStage> getCropCycleStages() {
        if (mappedCropCycleStages == null) {
            mappedCropCycleStages = CollectionUtil.map(cropCycleStageEntities);
        }
        return mappedCropCycleStages;
    }
}

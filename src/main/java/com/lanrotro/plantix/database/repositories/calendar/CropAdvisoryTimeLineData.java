/*
 * Holds one focus crop's sowing date, its stage rows and the timeline built from them, and decides
 * when two such snapshots count as the same. DISTINCT_CALLBACK compares only the sowing date and
 * the stage lists, ignoring focusCropKey and timeLine.
 */
package com.lanrotro.plantix.database.repositories.calendar;

import com.lanrotro.plantix.crop_calendar.data.CropAdvisoryTimeLineImpl;
import com.lanrotro.plantix.data.util.EntityDistinctUtil;
import com.lanrotro.plantix.database.tables.calendar.CropAdvisoryStageEntity;
import com.lanrotro.plantix.domain.CropAdvisoryTimeLine;

import java.util.Date;
import java.util.List;
import java.util.Objects;

public class CropAdvisoryTimeLineData {
    public static final EntityDistinctUtil.Callback<CropAdvisoryTimeLineData> DISTINCT_CALLBACK = new EntityDistinctUtil.Callback<CropAdvisoryTimeLineData>() {
        public boolean areContentsTheSame(CropAdvisoryTimeLineData left, CropAdvisoryTimeLineData right) {
            // STAGE_DISTINCT_CALLBACK is declared after this field, but it is read only when this
            // method runs, after class initialization has finished, so it is never null here.
            return Objects.equals(left.sowingDate, right.sowingDate) && CropAdvisoryTimeLineData.STAGE_DISTINCT_CALLBACK.isSameList(left.cropAdvisoryStageEntities, right.cropAdvisoryStageEntities);
        }
    };
    public static final EntityDistinctUtil.Callback<CropAdvisoryStageEntity> STAGE_DISTINCT_CALLBACK = new EntityDistinctUtil.Callback<CropAdvisoryStageEntity>() {
        public boolean areContentsTheSame(CropAdvisoryStageEntity old, CropAdvisoryStageEntity newItem) {
            // Stages match when their id, duration and name are equal; other columns are not
            // compared.
            return old.id == newItem.id && old.duration == newItem.duration && old.name.equals(newItem.name);
        }
    };
    public String focusCropKey;
    public Date sowingDate;
    public List<CropAdvisoryStageEntity> cropAdvisoryStageEntities;
    public CropAdvisoryTimeLine timeLine;

    public CropAdvisoryTimeLineData() {
        // Starts with the EMPTY timeline instead of null, so readers get an object before a
        // timeline is built.
        this.timeLine = CropAdvisoryTimeLineImpl.EMPTY;
    }
}

/*
 * Holds a sowing date and its list of crop advisory stages, and supplies two comparison callbacks.
 * DISTINCT_CALLBACK compares whole timelines, and STAGE_DISTINCT_CALLBACK compares single stages;
 * the timeline check applies the stage check element by element through
 * EntityDistinctUtil.isSameList.
 */
package com.lanrotro.plantix.data.database.room.entities;

import com.lanrotro.plantix.data.util.EntityDistinctUtil;

import java.util.Date;
import java.util.List;
import java.util.Objects;

public class CropAdvisoryTimeLineData {
    public static final EntityDistinctUtil.Callback<CropAdvisoryTimeLineData> DISTINCT_CALLBACK = new EntityDistinctUtil.Callback() {
        @Override
        public boolean areContentsTheSame(Object older, Object newer) {
            CropAdvisoryTimeLineData olderTimeLine = (CropAdvisoryTimeLineData) older;
            CropAdvisoryTimeLineData newerTimeLine = (CropAdvisoryTimeLineData) newer;
            // Objects.equals treats two null sowing dates as equal. STAGE_DISTINCT_CALLBACK is
            // declared below but is only read when this method runs, after static initialisation
            // has finished.
            return Objects.equals(olderTimeLine.sowingDate, newerTimeLine.sowingDate) &&
                    EntityDistinctUtil.isSameList(olderTimeLine.cropAdvisoryStageEntities, newerTimeLine.cropAdvisoryStageEntities, STAGE_DISTINCT_CALLBACK);
        }
    };
    public static final EntityDistinctUtil.Callback<CropAdvisoryStageEntity> STAGE_DISTINCT_CALLBACK = new EntityDistinctUtil.Callback() {
        @Override
        public boolean areContentsTheSame(Object a, Object b) {
            CropAdvisoryStageEntity a_Entity = (CropAdvisoryStageEntity) a;
            CropAdvisoryStageEntity b_Entity = (CropAdvisoryStageEntity) b;
            // The name comparison calls equals on the first stage's name, so that name must not be
            // null.
            return a_Entity.getId() == b_Entity.getId()
                    && a_Entity.getDurationInDays() == b_Entity.getDurationInDays()
                    && a_Entity.getName().equals(b_Entity.getName());
        }
    };
    public Date sowingDate;
    public List<CropAdvisoryStageEntity> cropAdvisoryStageEntities;

}

/*
 * An overview item of type SYNCING. CCOverListModelFactory builds it when a cycle's time line is
 * empty or the cycle still needs a sync.
 */
package com.lanrotro.plantix.crop_calendar.model;

import com.lanrotro.plantix.crop_calendar.data.CropCycleTimeLine;
import com.lanrotro.plantix.library.Hosts;

import java.util.Date;

public class CCSyncingModel extends AbsOverviewModelItem {
    CCSyncingModel(String id, Hosts crop, CropCycleTimeLine timeLine, Date sowingDate,
                   String cultivationType) {
        super(CCOverviewItemType.SYNCING, id, crop, timeLine, sowingDate, cultivationType);
    }
}

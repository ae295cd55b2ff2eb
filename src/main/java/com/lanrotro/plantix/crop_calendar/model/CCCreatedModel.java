/*
 * An overview item for a crop cycle that has a time line and no pending sync.
 * CCOverListModelFactory builds it with type CREATED.
 */
package com.lanrotro.plantix.crop_calendar.model;

import com.lanrotro.plantix.crop_calendar.data.CropCycleTimeLine;
import com.lanrotro.plantix.library.Hosts;

import java.util.Date;

public class CCCreatedModel extends AbsOverviewModelItem {
    CCCreatedModel(String id, Hosts crop, CropCycleTimeLine timeLine, Date sowingDate,
                   String cultivationType) {
        super(CCOverviewItemType.CREATED, id, crop, timeLine, sowingDate, cultivationType);
    }

}

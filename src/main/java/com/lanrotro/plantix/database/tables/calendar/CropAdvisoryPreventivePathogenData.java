/*
 * Pairs one preventive pathogen row with the pathogen records joined to it. It presents the first
 * record as the pathogen and the row's default image name as the image.
 */
package com.lanrotro.plantix.database.tables.calendar;

import com.lanrotro.plantix.data.util.EntityDistinctUtil;
import com.lanrotro.plantix.database.tables.pathogen.PathogenData;
import com.lanrotro.plantix.domain.CropAdvisoryPreventivePathogen;
import com.lanrotro.plantix.domain.Pathogen;

import java.util.List;

public class CropAdvisoryPreventivePathogenData implements CropAdvisoryPreventivePathogen{

    /**
     * Content counts as unchanged when event id and sync time match and both sides hold the same
     * number of pathogen records. The records themselves are not compared.
     */
    public static final EntityDistinctUtil.Callback<CropAdvisoryPreventivePathogenData> DISTINCT_CALLBACK = new EntityDistinctUtil.Callback<CropAdvisoryPreventivePathogenData>() {
        @Override
        public boolean areContentsTheSame( CropAdvisoryPreventivePathogenData oldItem, CropAdvisoryPreventivePathogenData newItem ) {
            return oldItem.pathogenEvent.eventId == newItem.pathogenEvent.eventId
                    && oldItem.pathogenEvent.syncedAt == newItem.pathogenEvent.syncedAt
                    && oldItem.pathogenData.size() == newItem.pathogenData.size();
        }
    };

    public CropAdvisoryPreventivePathogenEntity pathogenEvent;

    public List<PathogenData> pathogenData;

    /**
     * Returns null for a null or empty list, else the first record; any further records are
     * ignored.
     */
    @Override
    public Pathogen getPathogen() {
        if(pathogenData != null && !pathogenData.isEmpty()) {
            return pathogenData.get( 0 );
        }
        return null;
    }

    @Override
    public String getPathogenImageName() {
        return pathogenEvent.defaultImageName;
    }
}

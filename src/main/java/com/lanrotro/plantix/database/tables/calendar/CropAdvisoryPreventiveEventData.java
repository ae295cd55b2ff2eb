/*
 * Joins one advisory event with its preventive pathogen rows and exposes the first row as the
 * event's preventive pathogen. The sync time also comes from that first row. DISTINCT_CALLBACK
 * combines the sync time with the event id and the pathogen lists to decide whether content
 * changed.
 */
package com.lanrotro.plantix.database.tables.calendar;

import com.lanrotro.plantix.util.FcmExecutors;
import com.lanrotro.plantix.data.util.EntityDistinctUtil;
import com.lanrotro.plantix.domain.CropAdvisoryPreventiveEvent;
import com.lanrotro.plantix.domain.CropAdvisoryPreventivePathogen;

import java.util.List;

public class CropAdvisoryPreventiveEventData implements CropAdvisoryPreventiveEvent{

    /**
     * Content matches only when the event ids and first-row sync times are equal and the two
     * pathogen lists pass the pathogen data's own callback.
     */
    public static final EntityDistinctUtil.Callback<CropAdvisoryPreventiveEventData> DISTINCT_CALLBACK = new EntityDistinctUtil.Callback<CropAdvisoryPreventiveEventData>() {
        @Override
        public boolean areContentsTheSame( CropAdvisoryPreventiveEventData oldItem, CropAdvisoryPreventiveEventData newItem ) {
            return oldItem.event.getId() == newItem.event.getId()
                    && oldItem.getSyncedAt() == newItem.getSyncedAt()
                    && CropAdvisoryPreventivePathogenData.DISTINCT_CALLBACK.isSameList( oldItem.preventivePathogensEntities, newItem.preventivePathogensEntities );
        }
    };

    public CropAdvisoryEventEntity event;

    @Override
    public CropAdvisoryEventEntity getEvent() {
        return event;
    }

    public List<CropAdvisoryPreventivePathogenData> preventivePathogensEntities;

    /**
     * Returns null when the list is null or empty. Otherwise it passes the list through
     * FcmExecutors.map, takes the first element and casts it.
     */
    @Override
    public CropAdvisoryPreventivePathogen getPreventivePathogen() {
        if(preventivePathogensEntities != null && !preventivePathogensEntities.isEmpty()) {
            return (CropAdvisoryPreventivePathogen) FcmExecutors.map( preventivePathogensEntities ).get( 0 );
        }
        return null;
    }

    /**
     * Returns 0 when there are no pathogen rows, otherwise the first row's syncedAt. The list must
     * not be null here.
     */
    public long getSyncedAt() {
        if(preventivePathogensEntities.isEmpty()) {
            return 0L;
        } else {
            return preventivePathogensEntities.get( 0 ).pathogenEvent.syncedAt;
        }
    }
}

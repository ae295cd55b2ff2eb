/*
 * Adapts a stored minimal event and its list of preventive pathogen rows to the
 * CropAdvisoryPreventiveEvent interface. getEvent returns the event row. getPreventivePathogen
 * exposes only the first pathogen, and getSyncedAt reads the sync time from that same first row.
 * DISTINCT_CALLBACK combines the event id, that sync time and an element-by-element pathogen
 * comparison to decide whether two loaded snapshots differ.
 */
package com.lanrotro.plantix.data.database.room.entities;

import com.lanrotro.plantix.util.FcmExecutors;
import com.lanrotro.plantix.data.util.EntityDistinctUtil;
import com.lanrotro.plantix.database.tables.calendar.CropAdvisoryMinimalEventData;
import com.lanrotro.plantix.database.tables.calendar.CropAdvisoryPreventivePathogenData;
import com.lanrotro.plantix.domain.CropAdvisoryEventMinimal;
import com.lanrotro.plantix.domain.CropAdvisoryPreventiveEvent;
import com.lanrotro.plantix.domain.CropAdvisoryPreventivePathogen;

import java.util.List;

public class CropAdvisoryPreventiveEventData implements CropAdvisoryPreventiveEvent {
    /**
     * The callback is raw-typed, so both arguments arrive as Object and are cast; anything other
     * than this class throws ClassCastException.
     */
    public static final EntityDistinctUtil.Callback<CropAdvisoryPreventiveEventData> DISTINCT_CALLBACK = new EntityDistinctUtil.Callback() {
        @Override
        public boolean areContentsTheSame(Object older, Object newer) {
            CropAdvisoryPreventiveEventData oldEvent = (CropAdvisoryPreventiveEventData) older;
            CropAdvisoryPreventiveEventData newEvent = (CropAdvisoryPreventiveEventData) newer;
            return  oldEvent.event.id == newEvent.event.id &&
                    oldEvent.getSyncedAt() == newEvent.getSyncedAt() &&
                    EntityDistinctUtil.isSameList(oldEvent.preventivePathogensEntities, newEvent.preventivePathogensEntities, CropAdvisoryPreventivePathogenData.DISTINCT_CALLBACK);
        }
    };
    public CropAdvisoryMinimalEventData event;

    public List<CropAdvisoryPreventivePathogenData> preventivePathogensEntities;

    @Override
    public CropAdvisoryEventMinimal getEvent() {
        return event;
    }

    @Override
    public CropAdvisoryPreventivePathogen getPreventivePathogen() {
        // Null and empty lists both give null. Only element 0 of the mapped result is returned, so
        // any further pathogens are not visible through this interface.
        if (preventivePathogensEntities != null && !preventivePathogensEntities.isEmpty()) {
            return (CropAdvisoryPreventivePathogen) FcmExecutors.map(preventivePathogensEntities).get(0);
        }
        return null;
    }

    public long getSyncedAt() {
        // An empty list gives 0 instead of reaching get(0), so the distinct check above still
        // works for events with no pathogens.
        if (preventivePathogensEntities.isEmpty()) {
            return 0;
        }
        return preventivePathogensEntities.get(0).pathogenEvent.syncedAt;
    }
}

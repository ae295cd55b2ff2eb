package com.lanrotro.plantix.domain;

import androidx.lifecycle.LiveData;

import com.lanrotro.plantix.core.advisory.CropAdvisoryConfig;
import com.lanrotro.plantix.domain.common.NetworkBoundResource;

import java.util.List;

/**
 * The crop advisories of the focus crops: their stages, events and the pathogens the events
 * prevent, and the user's rating of an event.
 */
public interface CropAdvisoryRepository {

    /**
     * How long after its sowing date a crop's advisory is kept; older sowing dates expire it.
     */
    long MAX_AGE_CROP_CALENDAR_AFTER_SOWING = CropAdvisoryConfig.MIN_TIME_FOR_PAST_CROP_ADVISORIES;

    LiveData<CropAdvisoryTimeLine> getAndInitTimelineFor(String cropKey);

    LiveData<NetworkBoundResource<CropAdvisoryEvent>> getEvent(int eventId);

    LiveData<List<CropAdvisoryEventMinimal>> getEventsInRange(String cropKey, int startDay, int endDay);

    LiveData<List<CropAdvisoryPreventiveEvent>> getPathogenEventsFor(List<CropAdvisoryEventMinimal> events, String cropKey);

    LiveData<CropAdvisoryEvent> getTeaserEvent(int eventId);

    void updateEventUserRating(int eventId, int userRating);

    /**
     * The stages of the crop's advisory, read on the calling thread.
     */
    List<? extends CropAdvisoryStage> getStagesSync(String cropKey);

    /**
     * The events of the crop's advisory that start on the given day, read on the calling thread.
     */
    List<CropAdvisoryEventMinimal> getEventsMinimalSync(String cropKey, int startDay);
}

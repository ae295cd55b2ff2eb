package com.lanrotro.plantix.database.api_converter;

import com.lanrotro.plantix.api.models.ape.EventResponse;
import com.lanrotro.plantix.database.tables.calendar.CropAdvisoryTeaserEventEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds teaser event rows from full event responses, one per response, in list order.
 */
public class CropAdvisoryTeaserEventMapper {

    private final List<EventResponse> responses;

    public CropAdvisoryTeaserEventMapper(List<EventResponse> responses) {
        this.responses = responses;
    }

    public List<CropAdvisoryTeaserEventEntity> mapTeaserEvents(String cropKey, long syncedAt) {
        List<CropAdvisoryTeaserEventEntity> teaserEvents = new ArrayList<>(responses.size());
        for (EventResponse eventResponse : responses) {
            CropAdvisoryTeaserEventEntity teaserEvent = new CropAdvisoryTeaserEventEntity();
            teaserEvent.syncedAt = syncedAt;
            teaserEvent.serverId = eventResponse.id;
            teaserEvent.identifier = eventResponse.identifier;
            teaserEvent.title = eventResponse.title;
            // Teaser rows store the crop key in hostId, not in focusCropKey.
            teaserEvent.hostId = cropKey;
            teaserEvent.nutshell = eventResponse.nutshell;
            teaserEvent.description = eventResponse.description;
            teaserEvent.preventPathogens = eventResponse.preventPathogens;
            teaserEvent.eventType = eventResponse.eventType;
            teaserEvent.eventCategory = eventResponse.eventCategory;
            // eventImageList must be non-null for every response. No local id is set on teaser
            // rows.
            teaserEvent.imageCaptions = eventResponse.eventImageList.captions;
            teaserEvent.imageNames = eventResponse.eventImageList.imageNames;
            teaserEvent.startDay = eventResponse.startDay;
            teaserEvent.endDay = eventResponse.endDay;
            teaserEvents.add(teaserEvent);
        }
        return teaserEvents;
    }
}

/*
 * Copies one server event response into a new calendar event row, stamped with a local id, crop
 * key and sync time chosen by the caller. The mapper holds a single response, so each call to
 * mapEvent builds a fresh entity from the same source, and only the three arguments differ between
 * calls.
 */
package com.lanrotro.plantix.database.api_converter;

import com.lanrotro.plantix.api.models.ape.EventResponse;
import com.lanrotro.plantix.database.tables.calendar.CropAdvisoryEventEntity;

public class CropAdvisoryEventMapper {
    private final EventResponse response;

    public CropAdvisoryEventMapper(EventResponse response) {
        this.response = response;
    }

    /**
     * The eventId argument becomes the row's local id, while the response's own id goes to
     * serverId, so the two ids stay separate.
     */
    public CropAdvisoryEventEntity mapEvent(int eventId, String cropKey, long syncedAt) {
        CropAdvisoryEventEntity entity = new CropAdvisoryEventEntity();
        entity.id = eventId;
        entity.syncedAt = syncedAt;
        entity.identifier = response.identifier;
        entity.serverId = response.id;
        entity.focusCropKey = cropKey;
        entity.title = response.title;
        entity.nutshell = response.nutshell;
        entity.description = response.description;
        entity.startDay = response.startDay;
        entity.endDay = response.endDay;
        entity.preventPathogens = response.preventPathogens;
        entity.eventType = response.eventType;
        entity.eventCategory = response.eventCategory;
        // The response's eventImageList must be non-null here, since both its captions and its
        // image names are read.
        entity.imageCaptions = response.eventImageList.captions;
        entity.imageNames = response.eventImageList.imageNames;
        return entity;
    }
}

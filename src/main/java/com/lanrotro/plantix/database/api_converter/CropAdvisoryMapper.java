/*
 * Turns one crop advisory response into two kinds of rows: lightweight event rows from its minimal
 * events, and stage rows from its stage list. Both methods read the held response independently,
 * tag every row with the given crop key, and keep the server's order. Unlike full event mapping,
 * minimal event rows get no local id, nutshell, description, event type or captions.
 */
package com.lanrotro.plantix.database.api_converter;

import com.lanrotro.plantix.api.models.ape.CropAdvisoryResponse;
import com.lanrotro.plantix.api.models.ape.EventMinimalResponse;
import com.lanrotro.plantix.api.models.ape.StageResponse;
import com.lanrotro.plantix.database.tables.calendar.CropAdvisoryEventEntity;
import com.lanrotro.plantix.database.tables.calendar.CropAdvisoryStageEntity;

import java.util.ArrayList;
import java.util.List;

public class CropAdvisoryMapper {

    private final CropAdvisoryResponse response;

    public CropAdvisoryMapper(CropAdvisoryResponse response) {
        this.response = response;
    }

    public List<CropAdvisoryEventEntity> mapMinimalEvents(String cropKey, long syncedAt) {
        // Sized to the number of minimal events; an empty minimal event list yields an empty
        // result.
        List<CropAdvisoryEventEntity> minimalEvents = new ArrayList<>(response.minimalEvents.size());

        for (EventMinimalResponse minimalResponse : response.minimalEvents) {
            CropAdvisoryEventEntity entity = new CropAdvisoryEventEntity();
            entity.serverId = minimalResponse.id;
            entity.identifier = minimalResponse.identifier;
            entity.title = minimalResponse.title;
            entity.focusCropKey = cropKey;
            entity.startDay = minimalResponse.startDay;
            entity.endDay = minimalResponse.endDay;
            entity.preventPathogens = minimalResponse.preventPathogens;
            entity.eventCategory = minimalResponse.eventCategory;
            // Only image names are copied here, so captions stay unset on these rows.
            entity.imageNames = minimalResponse.eventImageList.imageNames;
            entity.syncedAt = syncedAt;
            minimalEvents.add(entity);
        }
        return minimalEvents;
    }

    public List<CropAdvisoryStageEntity> mapStages(String cropKey) {
        List<CropAdvisoryStageEntity> stages = new ArrayList<>(response.stages.size());
        for (StageResponse stageResponse : response.stages) {
            // Each stage becomes one row built from its duration and name, in the same order as
            // the response.
            stages.add(new CropAdvisoryStageEntity(cropKey, stageResponse.duration, stageResponse.name));
        }
        return stages;
    }
}

/*
 * Builds two row sets from a batch of preventive pathogen entries, each entry pairing a pathogen
 * summary with the event id and crop key it belongs to. The constructor pulls the summaries out
 * once, so getPathogenMinimals can hand them to PathogenMinimalMapper.
 * getCropAdvisoryPreventivePathogen walks the original entries to build link rows between event,
 * pathogen and crop. Entries can only be created through mapResponse, because the entry
 * constructor is private.
 */
package com.lanrotro.plantix.database.api_converter;

import com.lanrotro.plantix.api.models.ape.PathogenMinimalResponse;
import com.lanrotro.plantix.database.tables.calendar.CropAdvisoryPreventivePathogenEntity;
import com.lanrotro.plantix.database.tables.pathogen.PathogenEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CropAdvisoryPreventivePathogenMapper {

    /**
     * Summaries are kept in the same order as the entries, and duplicates are kept too, so a
     * pathogen linked to two events appears twice.
     */
    private final List<PathogenMinimalResponse> pathogenMinimalResponses = new ArrayList<>();
    private final Collection<PreventiveResponse> responses;

    public CropAdvisoryPreventivePathogenMapper(Collection<PreventiveResponse> responses) {
        this.responses = responses;

        for (PreventiveResponse response : responses) {
            pathogenMinimalResponses.add(response.minimalResponse);
        }
    }

    public List<PathogenEntity> getPathogenMinimals(long syncedAt) {
        // Delegates so that pathogen rows built here match those built by other users of
        // PathogenMinimalMapper with the same sync time.
        PathogenMinimalMapper pathogenMinimalMapper = new PathogenMinimalMapper(pathogenMinimalResponses);
        return pathogenMinimalMapper.getPathogenMinimals(syncedAt);
    }

    public List<CropAdvisoryPreventivePathogenEntity> getCropAdvisoryPreventivePathogen(long syncedAt) {
        List<CropAdvisoryPreventivePathogenEntity> preventivePathogenEntities = new ArrayList<>(responses.size());
        for (PreventiveResponse response : responses) {
            int pathogenId = response.minimalResponse.pathogenId;
            // The pathogen's default image name is what is stored as the link row's name.
            String name = response.minimalResponse.defaultImage;
            CropAdvisoryPreventivePathogenEntity preventivePathogenEntity
                    = new CropAdvisoryPreventivePathogenEntity(response.eventId, pathogenId, name, response.cropKey);
            preventivePathogenEntity.syncedAt = syncedAt;
            preventivePathogenEntities.add(preventivePathogenEntity);
        }
        return preventivePathogenEntities;
    }

    /**
     * Static factory that pairs a summary with its event and crop.
     */
    public static PreventiveResponse mapResponse(int eventId, String cropKey, PathogenMinimalResponse minimalResponse) {
        return new PreventiveResponse(eventId, cropKey, minimalResponse);
    }

    public static class PreventiveResponse {
        private final String cropKey;
        private final int eventId;
        private final PathogenMinimalResponse minimalResponse;

        private PreventiveResponse(int eventId, String cropKey, PathogenMinimalResponse minimalResponse) {
            this.cropKey = cropKey;
            this.eventId = eventId;
            this.minimalResponse = minimalResponse;
        }
    }
}

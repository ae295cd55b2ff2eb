/*
 * Turns a collection of pathogen summaries into pathogen rows, one per summary in iteration order.
 * Each row is built with PathogenBuilder from the id, name, default image, class and crop stages,
 * and is stamped with the sync time. CropAdvisoryPreventivePathogenMapper delegates its pathogen
 * rows to this mapper.
 */
package com.lanrotro.plantix.database.api_converter;

import com.lanrotro.plantix.api.models.ape.PathogenMinimalResponse;
import com.lanrotro.plantix.database.tables.pathogen.PathogenBuilder;
import com.lanrotro.plantix.database.tables.pathogen.PathogenEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class PathogenMinimalMapper {
    private final Collection<PathogenMinimalResponse> responses;

    public PathogenMinimalMapper(Collection<PathogenMinimalResponse> pathogenMinimalResponses) {
        this.responses = pathogenMinimalResponses;
    }

    public List<PathogenEntity> getPathogenMinimals(long syncedAt) {
        // Sized to the input count; an empty collection yields an empty list.
        List<PathogenEntity> entities = new ArrayList<>(responses.size());
        for (PathogenMinimalResponse response : responses) {
            int pathogenId = response.pathogenId;
            PathogenEntity entity = new PathogenBuilder(pathogenId, syncedAt)
                    .setName(response.name)
                    .setDefaultImageName(response.defaultImage)
                    .setPathogenClass(response.pathogenClass)
                    .setCropStages(response.stages)
                    .createPathogen();

            entities.add(entity);
        }
        return entities;
    }
}

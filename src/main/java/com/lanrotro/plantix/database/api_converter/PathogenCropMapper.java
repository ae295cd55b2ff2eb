/*
 * Maps pathogen summaries for one crop into two row sets: crop link rows carrying each pathogen's
 * relevance for that crop, and pathogen rows built through PathogenBuilder. Both methods walk the
 * same list and take a sync time, so calling both with the same time yields a link row and a
 * pathogen row for each summary, in the same order.
 */
package com.lanrotro.plantix.database.api_converter;

import com.lanrotro.plantix.api.models.ape.PathogenMinimalResponse;
import com.lanrotro.plantix.database.tables.pathogen.PathogenBuilder;
import com.lanrotro.plantix.database.tables.pathogen.PathogenCropEntity;
import com.lanrotro.plantix.database.tables.pathogen.PathogenEntity;

import java.util.ArrayList;
import java.util.List;

public class PathogenCropMapper {

    private final List<PathogenMinimalResponse> responses;
    private final String cropKey;

    public PathogenCropMapper(List<PathogenMinimalResponse> pathogenMinimalResponses, String cropKey) {
        this.responses = pathogenMinimalResponses;
        this.cropKey = cropKey;
    }

    public List<PathogenCropEntity> getPathogenCrops(long syncedAt) {
        List<PathogenCropEntity> resultEntities = new ArrayList<>(responses.size());
        for (PathogenMinimalResponse response : responses) {
            // One link row per summary, with the relevance picked from that summary's relevance
            // list for this mapper's crop.
            PathogenCropEntity pathogenCropEntity = new PathogenCropEntity(cropKey,
                    response.pathogenId,
                    response.defaultImage,
                    getRelevance(response.relevances, cropKey),
                    syncedAt);

            resultEntities.add(pathogenCropEntity);
        }
        return resultEntities;
    }

    public List<PathogenEntity> getPathogenMinimals(long syncedAt) {
        List<PathogenEntity> entities = new ArrayList<>(responses.size());
        for (PathogenMinimalResponse response : responses) {
            // Uses the same builder chain as PathogenMinimalMapper, so pathogen rows built here
            // match those built there.
            PathogenEntity entity = new PathogenBuilder(response.pathogenId, syncedAt)
                    .setName(response.name)
                    .setDefaultImageName(response.defaultImage)
                    .setPathogenClass(response.pathogenClass)
                    .setCropStages(response.stages)
                    .createPathogen();

            entities.add(entity);
        }
        return entities;
    }

    /**
     * Linear scan in which the first entry whose hostId equals cropKey wins. For example, [(maize,
     * 2), (rice, 5)] gives 5 for rice and 0 for wheat. cropKey must be non-null, because equals is
     * called on it.
     */
    private int getRelevance(List<PathogenMinimalResponse.Relevance> relevances, String cropKey) {
        //No relevance list or no entry for the crop means no relevance
        if (relevances != null) {
            for (PathogenMinimalResponse.Relevance relevance : relevances) {
                if (cropKey.equals(relevance.hostId)) {
                    return relevance.value;
                }
            }
        }
        return 0;
    }

}

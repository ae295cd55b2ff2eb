/*
 * Builds one community tag row per pathogen tag response. Each row copies the pathogen id, the
 * local and English names, the pathogen class and the default image, plus the sync time. The
 * output follows the collection's iteration order, and an empty collection gives an empty list.
 */
package com.lanrotro.plantix.database.api_converter;

import com.lanrotro.plantix.api.models.ape.PathogenCommunityTagResponse;
import com.lanrotro.plantix.database.tables.pathogen.PathogenCommunityTagEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class PathogenCommunityTagsMapper {
    private final Collection<PathogenCommunityTagResponse> pathogenCommunityTagResponses;

    public PathogenCommunityTagsMapper(Collection<PathogenCommunityTagResponse> pathogenCommunityTagResponses) {
        this.pathogenCommunityTagResponses = pathogenCommunityTagResponses;
    }

    public List<PathogenCommunityTagEntity> getPathogenCommunityTags(long syncedAt) {
        // Sized to the input count, since exactly one row is added per response.
        List<PathogenCommunityTagEntity> pathogenCommunityTagEntities = new ArrayList<>(pathogenCommunityTagResponses.size());
        for (PathogenCommunityTagResponse response : pathogenCommunityTagResponses) {
            PathogenCommunityTagEntity tagEntity = new PathogenCommunityTagEntity(response.pathogenId,
                    response.name,
                    response.nameEn,
                    response.pathogenClass,
                    response.defaultImage,
                    syncedAt
            );

            pathogenCommunityTagEntities.add(tagEntity);
        }
        return pathogenCommunityTagEntities;
    }
}

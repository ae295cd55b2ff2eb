/*
 * Turns pathogen community tag responses from the API into database entities, one entity per
 * response, in iteration order. The caller builds the mapper with the responses and then calls
 * getPathogenCommunityTags with a timestamp, which is stamped onto every entity. Image names pass
 * through FcmExecutors.prefixUrl before they are stored.
 */
package com.lanrotro.plantix.repositories.api_converter;

import com.lanrotro.plantix.data.api.models.ape.PathogenCommunityTagResponse;
import com.lanrotro.plantix.data.database.room.entities.PathogenCommunityTagEntity;
import com.lanrotro.plantix.util.FcmExecutors;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class PathogenCommunityTagsMapper {
    public final Collection<PathogenCommunityTagResponse> responses;

    public PathogenCommunityTagsMapper(Collection<PathogenCommunityTagResponse> responses) {
        this.responses = responses;
    }

    /**
     * The list is sized to the response count up front, and an empty collection gives an empty
     * list.
     */
    public List<PathogenCommunityTagEntity> getPathogenCommunityTags(long timestamp) {
        List<PathogenCommunityTagEntity> tags = new ArrayList<>(responses.size());
        for (PathogenCommunityTagResponse tagResponse : responses) {
            String imageUrl = FcmExecutors.prefixUrl(tagResponse.getDefaultImage());
            tags.add(new PathogenCommunityTagEntity(
                    tagResponse.getPathogenId(),
                    tagResponse.getName(),
                    tagResponse.getNameEn(),
                    tagResponse.getPathogenClass(),
                    imageUrl,
                    timestamp
            ));
        }
        return tags;
    }
}

/*
 * Converts one list of minimal pathogen responses for a single crop into two kinds of database
 * rows: crop-to-pathogen link rows and partial pathogen rows. Both methods read the same responses
 * field and take their timestamp from the caller, so calling both with one timestamp gives
 * matching rows. Each method passes image names through FcmExecutors.prefixUrl.
 */
package com.lanrotro.plantix.repositories.api_converter;

import com.lanrotro.plantix.data.api.models.ape.PathogenMinimalResponse;
import com.lanrotro.plantix.data.api.models.ape.Relevance;
import com.lanrotro.plantix.data.database.room.entities.PathogenCropEntity;
import com.lanrotro.plantix.data.database.room.entities.PathogenEntity;
import com.lanrotro.plantix.util.FcmExecutors;

import java.util.ArrayList;
import java.util.List;

public class PathogenCropMapper {

    public final List<PathogenMinimalResponse> responses;
    public final String cropKey;

    public PathogenCropMapper(List<PathogenMinimalResponse> responses, String cropKey) {
        this.responses = responses;
        this.cropKey = cropKey;
    }

    /**
     * Yields one link row per response, in response order, keyed by cropKey and the pathogen id.
     */
    public List<PathogenCropEntity> getPathogenCrops(long timestamp) {
        List<PathogenCropEntity> list = new ArrayList<>(responses.size());
        for (PathogenMinimalResponse pathogenResponse : responses) {
            String imageUrl = FcmExecutors.prefixUrl(pathogenResponse.getDefaultImage());
            // Relevance of the first entry for this crop, 0 if none is listed
            int relevanceValue = 0;
            List<Relevance> relevances = pathogenResponse.getRelevances();
            if (relevances != null) {
                for (Relevance relevance : relevances) {
                    // cropKey is the receiver of equals, so a null hostId simply fails to match,
                    // but cropKey itself must not be null. Example: relevances for another host
                    // with 3 and for cropKey with 5 give 5.
                    if (cropKey.equals(relevance.getHostId())) {
                        relevanceValue = relevance.getValue();
                        break;
                    }
                }
            }
            list.add(new PathogenCropEntity(cropKey, pathogenResponse.getPathogenId(), imageUrl, relevanceValue, timestamp));
        }
        return list;
    }

    /**
     * Builds pathogen rows that hold only the id, name, prefixed image, pathogen class, stages and
     * timestamp. The other constructor arguments are filled with null, and one with false.
     */
    public List<PathogenEntity> getPathogenMinimals(long timestamp) {
        List<PathogenEntity> pathogens = new ArrayList<>(responses.size());
        for (PathogenMinimalResponse pathogenResponse : responses) {
            String imageUrl = FcmExecutors.prefixUrl(pathogenResponse.getDefaultImage());
            PathogenEntity pathogenMinimal = new PathogenEntity(
                    pathogenResponse.getPathogenId(),
                    pathogenResponse.getName(),
                    null,
                    imageUrl,
                    null,
                    pathogenResponse.getPathogenClass(),
                    null,
                    false,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    pathogenResponse.getStages(),
                    timestamp
            );
            pathogens.add(pathogenMinimal);
        }
        return pathogens;
    }
}

/*
 * Flattens the image lists of several full pathogen responses into one list and maps each image
 * response to a database image entity. The constructor does the flattening eagerly, so
 * mapApiModelToDb only walks the stored flat list. Image names pass through
 * FcmExecutors.prefixUrls.
 */
package com.lanrotro.plantix.repositories.api_converter;

import com.lanrotro.plantix.data.api.models.ape.PathogenImageResponse;
import com.lanrotro.plantix.data.api.models.ape.PathogenResponse;
import com.lanrotro.plantix.data.database.room.entities.PathogenImageEntity;
import com.lanrotro.plantix.util.FcmExecutors;

import java.util.ArrayList;
import java.util.List;

public class PathogenImageMapper {

    public final List<PathogenImageResponse> pathogenImageResponses;

    public PathogenImageMapper(List<PathogenResponse> pathogenResponseList) {
        pathogenImageResponses = new ArrayList<>();

        // Images keep the order of their pathogens and of each pathogen's own list. For example,
        // two pathogens with one and two images give three entries.
        for (PathogenResponse pathogenResponse : pathogenResponseList) {
            pathogenImageResponses.addAll(pathogenResponse.getPathogenImages());
        }
    }

    public List<PathogenImageEntity> mapApiModelToDb() {
        List<PathogenImageEntity> list = new ArrayList<>(pathogenImageResponses.size());
        for (PathogenImageResponse response : pathogenImageResponses) {
            list.add(new PathogenImageEntity(
                            response.getPathogenImageId(),
                            response.getPathogenId(),
                            response.getCropId(),
                            FcmExecutors.prefixUrls(response.getImageNames()))
                     );
        }
        return list;
    }
}

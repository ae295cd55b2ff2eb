/*
 * Maps full pathogen responses from the API to database pathogen entities, one per response, in
 * input order. The constructor copies the list into a new ArrayList, so later additions to or
 * removals from the caller's list do not change what mapApiModelToDb maps. Each entity stores only
 * the ids of its images, not the images themselves, together with the prefixed default image and
 * the caller's timestamp.
 */
package com.lanrotro.plantix.repositories.api_converter;

import com.lanrotro.plantix.data.api.models.ape.PathogenImageResponse;
import com.lanrotro.plantix.data.api.models.ape.PathogenResponse;
import com.lanrotro.plantix.data.database.room.entities.PathogenEntity;
import com.lanrotro.plantix.util.FcmExecutors;

import java.util.ArrayList;
import java.util.List;

public class PathogenMapper {
    public List<PathogenResponse> responses;

    public PathogenMapper(List<PathogenResponse> responses) {
        this.responses = new ArrayList<>(responses);
    }

    public List<PathogenEntity> mapApiModelToDb(long timestamp) {
        List<PathogenEntity> list = new ArrayList<>(responses.size());
        for (PathogenResponse pathogenResponse : responses) {
            // Collects image ids in the response's own order, and an empty image list gives an
            // empty id list.
            List<String> pathogenImages = new ArrayList<>();
            for (PathogenImageResponse pathogenImageResponse : pathogenResponse.getPathogenImages()) {
                pathogenImages.add(pathogenImageResponse.getPathogenImageId());
            }

            // PathogenImageMapper can build the image rows from these same response objects; only
            // their ids are kept here.
            list.add(new PathogenEntity(
                    pathogenResponse.getPathogenId(),
                    pathogenResponse.getName(),
                    pathogenResponse.getNameEn(),
                    FcmExecutors.prefixUrl(pathogenResponse.getDefaultImageName()),
                    pathogenResponse.getScientificName(),
                    pathogenResponse.getPathogenClass(),
                    pathogenResponse.getSpreadRisk(),
                    pathogenResponse.getTranslated(),
                    pathogenResponse.getCropIds(),
                    pathogenImages,
                    pathogenResponse.getBulletPoints(),
                    pathogenResponse.getSymptoms(),
                    pathogenResponse.getTrigger(),
                    pathogenResponse.getPreventiveMeasures(),
                    pathogenResponse.getChemicalTreatment(),
                    pathogenResponse.getAlternativeTreatment(),
                    pathogenResponse.getCropStages(),
                    timestamp
            ));
        }
        return list;
    }
}

/*
 * Bundles one diagnosis image with lists of its related network results, user selections and
 * additional info. Equality and hashing follow the image alone. Two bundles are equal when their
 * images share an id, or when both images are null, and the hash is that id or 0.
 */
package com.lanrotro.plantix.database.tables.diagnosis;

import com.lanrotro.plantix.data.database.room.entities.FeedForwardNetResultEntity;
import com.lanrotro.plantix.data.database.room.entities.ProbabilityResultEntity;

import java.util.List;

public class DiagnosisImageUploadData {
    public DiagnosisImageEntity diagnosisImage;
    public List<DiseaseNetResultEntity> diseaseNetResultEntities;
    public List<EnvironmentNetResultEntity> environmentNetResultEntities;
    public List<FeedForwardNetResultEntity> feedForwardNetResultEntities;
    public List<ObjectNetResultEntity> objectNetResultEntities;
    public List<PlantNetResultEntity> plantNetResultEntities;
    public List<ProbabilityResultEntity> probabilityResultEntities;
    public List<UserSelectedResultEntity> userSelectedResultEntities;
    public List<ImageAdditionalInfoEntity> imageAdditionalInfoEntities;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DiagnosisImageUploadData data = (DiagnosisImageUploadData) o;
        return (diagnosisImage != null ? diagnosisImage.equals(data.diagnosisImage) : data.diagnosisImage == null);
    }

    @Override
    public int hashCode() {
        return diagnosisImage != null ? diagnosisImage.id : 0;
    }

    /**
     * Returns the first stored entry and ignores any later ones. When the list is empty, it
     * instead builds a new entry whose imageId is this image's id, and this entry is not added to
     * the list. The list must be non-null, and in the empty case diagnosisImage must be non-null
     * too.
     */
    public ImageAdditionalInfoEntity getAdditionalInfo() {
        if (imageAdditionalInfoEntities.isEmpty()) {
            ImageAdditionalInfoEntity entity = new ImageAdditionalInfoEntity();
            entity.imageId = diagnosisImage.id;
            return entity;
        }
        return imageAdditionalInfoEntities.get(0);
    }

    /**
     * Follows the same pattern as getAdditionalInfo, applied to the user-selected results.
     */
    public UserSelectedResultEntity getUserSelectedResult() {
        if (userSelectedResultEntities.isEmpty()) {
            UserSelectedResultEntity entity = new UserSelectedResultEntity();
            entity.imageId = diagnosisImage.id;
            return entity;
        }
        return userSelectedResultEntities.get(0);
    }
}

/*
 * Room query result that joins one diagnosis image with every result row keyed to it. Room fills
 * each @Relation list with a separate query that matches the child's imageId to the image's id, so
 * a list is empty rather than null when no rows match. The two getters turn an empty list into a
 * fresh default entity tied to the image.
 */
package com.lanrotro.plantix.data.database.room.entities;

import androidx.room.Embedded;
import androidx.room.Relation;

import java.util.List;

public class DiagnosisImageUploadData {
    @Embedded
    public DiagnosisImageEntity diagnosisImage;
    @Relation(parentColumn = "id", entityColumn = "imageId")
    public List<ProbabilityResultEntity> probabilityResultEntities;
    @Relation(parentColumn = "id", entityColumn = "imageId")
    public List<DiseaseNetResultEntity> diseaseNetResultEntities;
    @Relation(parentColumn = "id", entityColumn = "imageId")
    public List<ObjectNetResultEntity> objectNetResultEntities;
    @Relation(parentColumn = "id", entityColumn = "imageId")
    public List<EnvironmentNetResultEntity> environmentNetResultEntities;
    @Relation(parentColumn = "id", entityColumn = "imageId")
    public List<PlantNetResultEntity> plantNetResultEntities;
    @Relation(parentColumn = "id", entityColumn = "imageId")
    public List<UserSelectedResultEntity> userSelectedResultEntities;
    @Relation(parentColumn = "id", entityColumn = "imageId")
    public List<FeedForwardNetResultEntity> feedForwardNetResultEntities;
    @Relation(parentColumn = "id", entityColumn = "imageId")
    public List<ImageAdditionalInfoEntity> imageAdditionalInfoEntities;

    public UserSelectedResultEntity getUserSelectedResult() {
        // Falls back to an unsaved entity whose id is 0, so Room's auto-generation assigns a new
        // key if it is inserted later. When several rows exist, only the first is used.
        if (userSelectedResultEntities.isEmpty()) {
            UserSelectedResultEntity userSelectedResultEntity = new UserSelectedResultEntity();
            userSelectedResultEntity.imageId = diagnosisImage.id;
            return userSelectedResultEntity;
        } else {
            return userSelectedResultEntities.get(0);
        }
    }

    public ImageAdditionalInfoEntity getAdditionalInfo() {
        // Same fallback as the user selection. The unique imageId index on that table means at
        // most one row is found here.
        if (imageAdditionalInfoEntities.isEmpty()) {
            ImageAdditionalInfoEntity imageAdditionalInfo = new ImageAdditionalInfoEntity();
            imageAdditionalInfo.imageId = diagnosisImage.id;
            return imageAdditionalInfo;
        } else {
            return imageAdditionalInfoEntities.get(0);
        }
    }

    @Override
    public int hashCode() {
        // Only the embedded image id takes part, so the child lists never affect equality or hash.
        return diagnosisImage != null ? diagnosisImage.id : 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        DiagnosisImageUploadData data = (DiagnosisImageUploadData) obj;

        return diagnosisImage != null ? diagnosisImage.equals(data.diagnosisImage) : data.diagnosisImage == null;
    }
}

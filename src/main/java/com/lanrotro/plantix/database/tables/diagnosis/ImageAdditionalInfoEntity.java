/*
 * Holds extra text attached to a diagnosis image, linked to it through imageId. Equality and
 * hashing use only id, so two instances whose id is still 0 are equal regardless of content.
 */
package com.lanrotro.plantix.database.tables.diagnosis;

import com.lanrotro.plantix.database.repositories.diagnosis.DiagnosisAdditionalInfo;

public class ImageAdditionalInfoEntity implements DiagnosisAdditionalInfo {
    public int id;
    public int imageId;
    /**
     * The string fields default to empty strings, so callers and toString see empty text rather
     * than null.
     */
    public String originObjectName = "";
    public String translatedObjectName = "";
    public String translatedObjectLang = "";
    public String forumPostKey =  "";

    public int getImageId() {
        return imageId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ImageAdditionalInfoEntity entity = (ImageAdditionalInfoEntity) o;
        return id == entity.id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public String toString() {
        return "ImageAdditionalInfoEntity{" +
                "id=" + id +
                ", imageId=" + imageId +
                ", originObjectName='" + originObjectName + '\'' +
                ", translatedObjectName='" + translatedObjectName + '\'' +
                ", translatedObjectLang='" + translatedObjectLang + '\'' +
                ", forumPostKey='" + forumPostKey + '\'' +
                '}';
    }
}

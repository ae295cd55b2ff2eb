/*
 * Room row holding extra per-image details, exposed through DiagnosisAdditionalInfo: an origin
 * object name, a translated name with its language, and a forum post key.
 */
package com.lanrotro.plantix.data.database.room.entities;

import static androidx.room.ForeignKey.CASCADE;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.lanrotro.plantix.domain.DiagnosisAdditionalInfo;

/**
 * The unique index on imageId allows at most one row per image. Inserting a second row for the
 * same image fails with a constraint conflict under Room's default abort strategy.
 */
@Entity(
        tableName = "image_additional_info",
        foreignKeys = {
                @ForeignKey(
                        entity = DiagnosisImageEntity.class,
                        parentColumns = "id",
                        childColumns = "imageId",
                        onDelete = CASCADE
                )
        },
        indices = @Index(value = "imageId", unique = true)
)
public class ImageAdditionalInfoEntity implements DiagnosisAdditionalInfo {
    @PrimaryKey(autoGenerate = true)
    public int id;
    public int imageId;
    // Each string column is non-null and starts out empty, so a new instance can be inserted
    // without setting every field.
    @NonNull
    public String originObjectName = "";
    @NonNull
    public String translatedObjectName = "";
    @NonNull
    public String translatedObjectLang = "";
    @NonNull
    public String forumPostKey = "";

    public int getImageId() {
        return imageId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ImageAdditionalInfoEntity that = (ImageAdditionalInfoEntity) o;
        // Compares only the generated id, so a default instance built for an image equals any
        // other unsaved one.
        return id == that.id;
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

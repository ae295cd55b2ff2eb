/*
 * Room row storing a result state id, a crop key and a pathogen peat id for a diagnosis image. The
 * cascading foreign key deletes it together with its image.
 */
package com.lanrotro.plantix.data.database.room.entities;

import static androidx.room.ForeignKey.CASCADE;
import static androidx.room.ForeignKey.NO_ACTION;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.PrimaryKey;

import com.lanrotro.plantix.domain.DiagnosisUserState;

/**
 * There is no unique index on imageId, so several rows can exist for one image, and
 * DiagnosisImageUploadData.getUserSelectedResult takes the first.
 */
@Entity(
        tableName = "user_selected_result",
        foreignKeys = {
                @ForeignKey(
                        entity = DiagnosisImageEntity.class,
                        parentColumns = "id",
                        childColumns = "imageId",
                        onDelete = CASCADE,
                        onUpdate = NO_ACTION
                )
        }
)
public class UserSelectedResultEntity {

    @PrimaryKey(autoGenerate = true)
    public int id;
    public int imageId;
    @ColumnInfo(name = "result_id")
    public int resultStateId = DiagnosisUserState.NONE.getId();
    @NonNull
    public String cropKey = "";
    public int pathogenPeatId = -1;

    public int getImageId() {
        return imageId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        UserSelectedResultEntity userSelectedResultEntity = (UserSelectedResultEntity) o;
        return id == userSelectedResultEntity.id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}

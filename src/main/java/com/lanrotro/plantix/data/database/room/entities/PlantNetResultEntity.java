/*
 * Room table plant_net_result, holding NetResult rows for a diagnosis image.
 */
package com.lanrotro.plantix.data.database.room.entities;

import static androidx.room.ForeignKey.CASCADE;
import static androidx.room.ForeignKey.NO_ACTION;

import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Index;

/**
 * Deleting the parent image removes its rows through the cascade. The imageId index keeps
 * per-image relation lookups from scanning the whole table.
 */
@Entity(
        tableName = "plant_net_result",
        foreignKeys = {
                @ForeignKey(
                        entity = DiagnosisImageEntity.class,
                        parentColumns = "id",
                        childColumns = "imageId",
                        onDelete = CASCADE,
                        onUpdate = NO_ACTION
                )
        },
        indices = @Index(value = "imageId")
)
public class PlantNetResultEntity extends NetResult {
}

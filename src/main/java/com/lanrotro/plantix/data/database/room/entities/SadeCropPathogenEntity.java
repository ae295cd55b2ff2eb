package com.lanrotro.plantix.data.database.room.entities;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;

/**
 * One crop and pathogen pair for which retailers take pre-orders (table sade_crop_pathogen), as
 * the sade config lists them.
 */
@Entity(tableName = "sade_crop_pathogen", primaryKeys = {"crop_key", "pathogen_id"},
        indices = {@Index(value = {"crop_key", "pathogen_id"}, unique = true)})
public class SadeCropPathogenEntity {

    @NonNull
    @ColumnInfo(name = "crop_key")
    public final String cropKey;

    @ColumnInfo(name = "pathogen_id")
    public final int pathogenId;

    public SadeCropPathogenEntity(@NonNull String cropKey, int pathogenId) {
        this.cropKey = cropKey;
        this.pathogenId = pathogenId;
    }
}

package com.lanrotro.plantix.data.database.room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * A pathogen that occurs on a crop, with its image for that crop and its relevance there.
 */
@Entity(tableName = "pathogen_crop", primaryKeys = ["crop_id", "pathogen_id"])
data class PathogenCropEntity(
    @ColumnInfo("crop_id")
    val cropId: String,
    @ColumnInfo("pathogen_id")
    val pathogenId: Int,
    @ColumnInfo("default_image")
    val defaultImageName: String,
    @ColumnInfo("relevance")
    val relevance: Int,
    @ColumnInfo("synced_at")
    val syncedAt: Long,
)

package com.lanrotro.plantix.data.database.room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.lanrotro.plantix.domain.crop.Crop

/**
 * A growth stage of a crop's advisory, [durationInDays] long; stages follow each other by id.
 */
@Entity(tableName = "crop_advisory_stage", indices = [Index("crop_key")])
data class CropAdvisoryStageEntity(
    @ColumnInfo("crop_key")
    val crop: Crop,
    @ColumnInfo("duration")
    val durationInDays: Int,
    @ColumnInfo("name")
    val name: String,
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo("id")
    val id: Int = 0,
)

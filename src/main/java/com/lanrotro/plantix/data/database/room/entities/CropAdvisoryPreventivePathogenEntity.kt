/*
 * Stores which pathogens an advisory event helps to prevent. The key on event_id and pathogen_id
 * allows each pathogen once per event, and rows are deleted with their event by the cascading
 * foreign key.
 */
package com.lanrotro.plantix.data.database.room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import com.lanrotro.plantix.domain.crop.Crop

/**
 * A pathogen an advisory event helps to prevent.
 */
@Entity(
    tableName = "crop_advisory_preventive_pathogen",
    primaryKeys = ["event_id", "pathogen_id"],
    foreignKeys = [ForeignKey(
        entity = CropAdvisoryEventEntity::class,
        parentColumns = ["id"],
        childColumns = ["event_id"],
        onDelete = ForeignKey.CASCADE
    )],
    indices = [Index("crop_key")]
)
/**
 * crop_key is stored and indexed on the row itself, so rows can be filtered by crop without the
 * event table.
 */
data class CropAdvisoryPreventivePathogenEntity(
    @ColumnInfo("event_id")
    val eventId: Int,
    @ColumnInfo("pathogen_id")
    val pathogenId: Int,
    @ColumnInfo("crop_key")
    val crop: Crop,
    @ColumnInfo("pathogen_name")
    val pathogenName: String,
    @ColumnInfo("pathogen_image_url")
    val pathogenImageUrl: String,
)

package com.lanrotro.plantix.data.database.room.entities

import androidx.room.ColumnInfo
import androidx.room.Relation

/**
 * A preventive pathogen with the advisory event that prevents it.
 */
data class CropAdvisoryPreventiveEventMinimalData(
    @ColumnInfo("event_id")
    val eventId: Int,
    @ColumnInfo("pathogen_id")
    val pathogenId: Int,
    @ColumnInfo("pathogen_name")
    val pathogenName: String,
    @ColumnInfo("pathogen_image_url")
    val pathogenImageUrl: String,
    @Relation(parentColumn = "event_id", entityColumn = "id", entity = CropAdvisoryEventEntity::class)
    val minimalEvent: CropAdvisoryMinimalEventData,
)

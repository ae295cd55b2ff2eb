package com.lanrotro.plantix.data.database.room.entities

import androidx.room.ColumnInfo
import com.lanrotro.plantix.domain.crop.Crop

/**
 * An advisory event with its details (nutshell and description).
 */
data class CropAdvisoryEventData(
    @ColumnInfo("id")
    val id: Int,
    @ColumnInfo("title")
    val title: String,
    @ColumnInfo("identifier")
    val identifier: String,
    @ColumnInfo("crop_key")
    val crop: Crop,
    @ColumnInfo("start_day")
    val startDay: Int,
    @ColumnInfo("end_day")
    val endDay: Int,
    @ColumnInfo("event_category")
    val eventCategory: String,
    @ColumnInfo("prevent_pathogens")
    val preventPathogens: List<Int>,
    @ColumnInfo("image_names")
    val imageNames: List<String>,
    @ColumnInfo("image_captions")
    val imageCaptions: List<String>,
    @ColumnInfo("nutshell")
    val nutshell: String?,
    @ColumnInfo("description")
    val description: String,
    @ColumnInfo("event_type")
    val eventType: String,
    @ColumnInfo("synced_at")
    val syncedAt: Long,
)

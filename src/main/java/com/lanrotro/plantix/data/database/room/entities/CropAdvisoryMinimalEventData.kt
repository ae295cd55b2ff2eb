package com.lanrotro.plantix.data.database.room.entities

import androidx.room.ColumnInfo
import com.lanrotro.plantix.domain.crop.Crop

/**
 * An advisory event without its texts, as the time line shows it.
 */
data class CropAdvisoryMinimalEventData(
    @ColumnInfo("id")
    val id: Int,
    @ColumnInfo("server_id")
    val serverId: Int,
    @ColumnInfo("crop_key")
    val crop: Crop,
    @ColumnInfo("identifier")
    val identifier: String,
    @ColumnInfo("title")
    val title: String,
    @ColumnInfo("start_day")
    val startDay: Int,
    @ColumnInfo("end_day")
    val endDay: Int,
    @ColumnInfo("prevent_pathogens")
    val preventPathogens: List<Int>,
    @ColumnInfo("event_category")
    val eventCategory: String,
    @ColumnInfo("image_names")
    val imageNames: List<String>,
    @ColumnInfo("synced_at")
    val syncedAt: Long,
)

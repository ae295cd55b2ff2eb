package com.lanrotro.plantix.data.database.room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.lanrotro.plantix.domain.crop.Crop

/**
 * An event of a crop's advisory, due from [startDay] to [endDay] after sowing. Nutshell and
 * description come with the event details and are null until then.
 */
@Entity(tableName = "crop_advisory_event", indices = [Index("crop_key")])
data class CropAdvisoryEventEntity(
    @ColumnInfo("server_id")
    val serverId: Int,
    @ColumnInfo("crop_key")
    val crop: Crop,
    @ColumnInfo("identifier")
    val identifier: String,
    @ColumnInfo("title")
    val title: String,
    @ColumnInfo("nutshell")
    val nutshell: String?,
    @ColumnInfo("description")
    val description: String?,
    @ColumnInfo("start_day")
    val startDay: Int,
    @ColumnInfo("end_day")
    val endDay: Int,
    @ColumnInfo("prevent_pathogens")
    val preventPathogens: List<Int>,
    @ColumnInfo("event_type")
    val eventType: String,
    @ColumnInfo("event_category")
    val eventCategory: String,
    @ColumnInfo("image_captions")
    val imageCaptions: List<String>,
    @ColumnInfo("image_names")
    val imageNames: List<String>,
    @ColumnInfo("synced_at")
    val syncedAt: Long,
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo("id")
    val id: Int = 0,
)

package com.lanrotro.plantix.data.database.room.entities

import androidx.room.ColumnInfo
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.pathogens.PathogenClass
import com.lanrotro.plantix.domain.pathogens.PathogenTrend

/**
 * The columns of a [PathogenTrendEntity] a refresh writes; is_seen keeps its stored value (or its
 * default, unseen, for a new row).
 */
data class PathogenTrendUpsert(
    @ColumnInfo("image")
    val defaultImage: String,
    @ColumnInfo("event_type")
    val eventType: PathogenTrend.EventType,
    @ColumnInfo("crop")
    val crop: Crop,
    @ColumnInfo("pathogen_id")
    val pathogenId: Int,
    @ColumnInfo("pathogen_name")
    val pathogenName: String,
    @ColumnInfo("pathogen_class")
    val pathogenClass: PathogenClass,
    @ColumnInfo("created_at")
    val createdAt: Long,
)

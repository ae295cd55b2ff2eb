package com.lanrotro.plantix.data.database.room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.pathogens.PathogenClass
import com.lanrotro.plantix.domain.pathogens.PathogenTrend

/**
 * A pathogen trend event (rising or high occurrence) for a crop; one row per crop, pathogen and
 * event type. New rows are unseen until the user opened the trends.
 */
@Entity(tableName = "pathogen_trend", primaryKeys = ["crop", "pathogen_id", "event_type"])
data class PathogenTrendEntity(
    @ColumnInfo("image")
    override val defaultImage: String,
    @ColumnInfo("event_type")
    override val eventType: PathogenTrend.EventType,
    @ColumnInfo("crop")
    override val crop: Crop,
    @ColumnInfo("pathogen_id")
    override val pathogenId: Int,
    @ColumnInfo("pathogen_name")
    override val pathogenName: String,
    @ColumnInfo("pathogen_class")
    override val pathogenClass: PathogenClass,
    @ColumnInfo("created_at")
    override val createdAt: Long,
    @ColumnInfo("is_seen", defaultValue = "0")
    override val isSeen: Boolean,
) : PathogenTrend

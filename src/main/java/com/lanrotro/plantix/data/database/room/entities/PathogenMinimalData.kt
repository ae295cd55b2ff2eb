package com.lanrotro.plantix.data.database.room.entities

import androidx.room.ColumnInfo

/**
 * A pathogen of a crop as lists show it: its image and relevance are the ones for that crop.
 */
data class PathogenMinimalData(
    @ColumnInfo("id")
    val id: Int,
    @ColumnInfo("name")
    val name: String,
    @ColumnInfo("pathogen_class")
    val pathogenClass: String,
    @ColumnInfo("default_image")
    val defaultImage: String?,
    @ColumnInfo("crop_stages")
    val cropStages: List<String>,
    @ColumnInfo("relevance")
    val relevance: Int,
    @ColumnInfo("synced_at")
    val syncedAt: Long,
)

package com.lanrotro.plantix.data.database.room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A pathogen observed near the user: how often and how severe, with its name and image.
 */
@Entity(tableName = "pathogen_alert")
class PathogenAlertEntity(
    @PrimaryKey
    @ColumnInfo("pathogen_id")
    val pathogenId: Int,
    @ColumnInfo("count")
    val count: Int,
    @ColumnInfo("severity")
    val severity: Int,
    @ColumnInfo("name")
    val name: String?,
    @ColumnInfo("image")
    val image: String?,
    @ColumnInfo("synced_at")
    val syncedAt: Long,
)

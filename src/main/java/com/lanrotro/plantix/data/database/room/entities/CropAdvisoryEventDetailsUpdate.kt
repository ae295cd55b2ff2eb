package com.lanrotro.plantix.data.database.room.entities

import androidx.room.ColumnInfo

/**
 * The details of an advisory event, written once they are loaded.
 */
data class CropAdvisoryEventDetailsUpdate(
    @ColumnInfo("id")
    val id: Int,
    @ColumnInfo("description")
    val description: String,
    @ColumnInfo("nutshell")
    val nutshell: String?,
    @ColumnInfo("event_type")
    val eventType: String,
    @ColumnInfo("synced_at")
    val syncedAt: Long,
)

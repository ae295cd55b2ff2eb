package com.lanrotro.plantix.data.database.room.entities

import androidx.room.ColumnInfo

/**
 * The diagnosis state of an image row.
 */
data class DiagnosisImageStateUpdate(
    @ColumnInfo("image_id")
    val imageId: String,
    @ColumnInfo("diagnosis_state")
    val diagnosisState: Int,
)

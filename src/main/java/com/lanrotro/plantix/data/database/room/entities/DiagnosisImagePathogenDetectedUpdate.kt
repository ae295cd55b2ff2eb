package com.lanrotro.plantix.data.database.room.entities

import androidx.room.ColumnInfo

/**
 * The pathogen detected (or chosen by the user) on an image, with the state that goes with it.
 */
data class DiagnosisImagePathogenDetectedUpdate(
    @ColumnInfo("image_id")
    val imageId: String,
    @ColumnInfo("diagnosis_state")
    val diagnosisState: Int,
    @ColumnInfo("detected_pathogen_id")
    val detectedPathogenId: Int?,
)

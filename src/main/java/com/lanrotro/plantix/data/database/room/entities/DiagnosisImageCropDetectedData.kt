/*
 * Holds a diagnosis image row with its crop read from crop_-prefixed columns.
 */
package com.lanrotro.plantix.data.database.room.entities

import android.net.Uri
import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Relation
import com.lanrotro.plantix.domain.crop.Crop

/**
 * Room fills pathogens by matching each pathogen's diagnosis_image_id to this row's id column.
 */
data class DiagnosisImageCropDetectedData(
    @ColumnInfo("id")
    val imageId: String,
    @ColumnInfo("image_uri")
    val imageUri: Uri,
    @Embedded("crop_")
    val crop: Crop,
    @Relation(
        parentColumn = "id",
        entityColumn = "diagnosis_image_id"
    )
    val pathogens: List<DiagnosisPathogenEntity>
)

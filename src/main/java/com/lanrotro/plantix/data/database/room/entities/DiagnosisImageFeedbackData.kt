/*
 * Holds one query row: image URI, a pathogen id read from diagnoses_pathogen_id, the
 * crop_-prefixed crop and creation time.
 */
package com.lanrotro.plantix.data.database.room.entities

import android.net.Uri
import androidx.room.ColumnInfo
import androidx.room.Embedded
import com.lanrotro.plantix.domain.crop.Crop

data class DiagnosisImageFeedbackData(
    @ColumnInfo("image_uri")
    val imageUri: Uri,
    @ColumnInfo("diagnoses_pathogen_id")
    val pathogenId: Int,
    @Embedded("crop_")
    val crop: Crop,
    @ColumnInfo("created_at")
    val createdAt: Long
)

package com.lanrotro.plantix.data.database.room.entities

import android.net.Uri
import androidx.room.ColumnInfo
import androidx.room.Embedded
import com.lanrotro.plantix.domain.crop.Crop

/**
 * Query result pairing an image_uri with crops read from crop_-prefixed columns.
 */
data class DiagnosisImageCropGroupDetectedData(
    @ColumnInfo("image_uri")
    val imageUri: Uri,
    @Embedded("crop_")
    val crops: List<Crop>,
)

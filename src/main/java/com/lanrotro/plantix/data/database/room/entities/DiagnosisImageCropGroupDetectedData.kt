package com.lanrotro.plantix.data.database.room.entities

import android.net.Uri
import androidx.room.ColumnInfo
import com.lanrotro.plantix.domain.crop.Crop

/**
 * Query result pairing an image_uri with the crops of the crop_group_crops column (CropListConverter).
 */
data class DiagnosisImageCropGroupDetectedData(
    @ColumnInfo("image_uri")
    val imageUri: Uri,
    @ColumnInfo("crop_group_crops")
    val crops: List<Crop>,
)

package com.lanrotro.plantix.data.database.room.entities

import androidx.room.ColumnInfo
import com.lanrotro.plantix.domain.crop.Crop

/**
 * The crop (or crop group) detected on an image, with the state that goes with it.
 */
data class DiagnosisImageCropDetectedUpdate(
    @ColumnInfo("image_id")
    val imageId: String,
    @ColumnInfo("diagnosis_state")
    val diagnosisState: Int,
    @ColumnInfo("detected_crop")
    val detectedCrop: Crop?,
    @ColumnInfo("crop_group_crops")
    val cropGroupCrops: List<Crop>?,
)

package com.lanrotro.plantix.data.database.room.entities

import androidx.room.ColumnInfo
import com.lanrotro.plantix.domain.crop.Crop

/**
 * The result of a diagnosis written to its image row.
 */
data class DiagnosisImageResultUpdate(
    @ColumnInfo("image_id")
    val imageId: String,
    @ColumnInfo("diagnosis_state")
    val diagnosisState: Int,
    @ColumnInfo("crop_group_crops")
    val cropGroupCrops: List<Crop>?,
    @ColumnInfo("detected_crop")
    val detectedCrop: Crop?,
    @ColumnInfo("detected_pathogen_id")
    val detectedPathogenId: Int?,
    @ColumnInfo("server_id")
    val serverId: String? = null,
)

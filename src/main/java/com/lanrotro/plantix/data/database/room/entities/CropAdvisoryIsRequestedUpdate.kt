package com.lanrotro.plantix.data.database.room.entities

import androidx.room.ColumnInfo
import com.lanrotro.plantix.domain.crop.Crop

/**
 * Whether the advisory of a crop has been requested from the server.
 */
data class CropAdvisoryIsRequestedUpdate(
    @ColumnInfo("crop_key")
    val crop: Crop,
    @ColumnInfo("is_requested")
    val isRequested: Boolean,
)

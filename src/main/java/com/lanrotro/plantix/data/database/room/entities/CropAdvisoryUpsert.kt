package com.lanrotro.plantix.data.database.room.entities

import androidx.room.ColumnInfo
import com.lanrotro.plantix.domain.crop.Crop

/**
 * The advisory a crop follows (by the server's advisory uid); sowing date and request state keep
 * their stored values.
 */
data class CropAdvisoryUpsert(
    @ColumnInfo("crop_key")
    val crop: Crop,
    @ColumnInfo("advisory_uid")
    val advisoryUid: String?,
)

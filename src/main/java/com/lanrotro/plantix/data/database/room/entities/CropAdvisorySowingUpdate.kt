package com.lanrotro.plantix.data.database.room.entities

import androidx.room.ColumnInfo
import com.lanrotro.plantix.domain.crop.Crop
import java.util.Date

/**
 * The sowing date of a crop's advisory; null clears it.
 */
data class CropAdvisorySowingUpdate(
    @ColumnInfo("crop_key")
    val crop: Crop,
    @ColumnInfo("sowing_date")
    val date: Date?,
)

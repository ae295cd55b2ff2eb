package com.lanrotro.plantix.data.database.room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.lanrotro.plantix.domain.crop.Crop
import java.util.Date

/**
 * The advisory of a crop: the server's advisory uid, the sowing date the user set and whether the
 * advisory has been requested.
 */
@Entity(tableName = "crop_advisory")
data class CropAdvisoryEntity(
    @PrimaryKey
    @ColumnInfo("crop_key")
    val crop: Crop,
    @ColumnInfo("advisory_uid")
    val advisoryUid: String?,
    @ColumnInfo("sowing_date")
    val sowingDate: Date?,
    @ColumnInfo("is_requested", defaultValue = "0")
    val isRequested: Boolean,
)

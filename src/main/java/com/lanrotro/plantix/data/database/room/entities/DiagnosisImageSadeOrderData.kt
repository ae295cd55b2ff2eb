/*
 * Holds a query row of pathogen id, image URI and the crop rebuilt from crop_-prefixed columns.
 */
package com.lanrotro.plantix.data.database.room.entities

import android.net.Uri
import androidx.room.ColumnInfo
import androidx.room.Embedded
import com.lanrotro.plantix.domain.crop.Crop

data class DiagnosisImageSadeOrderData(
    @ColumnInfo("pathogen_id")
    val pathogenId: Int,
    @ColumnInfo("image_uri")
    val imageUri: Uri,
    @Embedded("crop_")
    val crop: Crop,
)

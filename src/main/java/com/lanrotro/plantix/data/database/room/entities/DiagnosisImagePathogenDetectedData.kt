/*
 * Implements DiagnosisImagePathogenDetected as a query row of image URI, pathogen id, the
 * crop_-prefixed crop and optical matching image URLs.
 */
package com.lanrotro.plantix.data.database.room.entities

import android.net.Uri
import androidx.room.ColumnInfo
import androidx.room.Embedded
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.DiagnosisImagePathogenDetected

/**
 * isUserSelected is read from the is_used_selected column and, with no override, is the one field
 * outside the implemented interface.
 */
data class DiagnosisImagePathogenDetectedData(
    @ColumnInfo("image_uri")
    override val imageUri: Uri,
    @ColumnInfo("pathogen_id")
    override val pathogenId: Int,
    @Embedded("crop_")
    override val crop: Crop,
    @ColumnInfo("is_used_selected")
    val isUserSelected: Boolean,
    @ColumnInfo("optical_matching_image_urls")
    override val opticalMatchingImageUrls: List<String>,
) : DiagnosisImagePathogenDetected

/*
 * Implements DiagnosisImageGallery as a Room query row, mapping each property to one diagnosis
 * image column.
 */
package com.lanrotro.plantix.data.database.room.entities

import android.net.Uri
import androidx.room.ColumnInfo
import androidx.room.Embedded
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.DiagnosisImageGallery

/**
 * Because pathogenId and crop are nullable, a row loads even when detected_pathogen_id is null or
 * every crop_ column is null, and the crop is then null.
 */
data class DiagnosisImageGalleryData(
    @ColumnInfo("id")
    override val imageId: String,
    @ColumnInfo("diagnosis_session_id")
    override val imageSessionUid: String,
    @ColumnInfo("image_uri")
    override val imageUri: Uri,
    @ColumnInfo("diagnosis_state")
    override val state: Int,
    @ColumnInfo("detected_pathogen_id")
    override val pathogenId: Int?,
    @Embedded(prefix = "crop_")
    override val crop: Crop?,
    @ColumnInfo("created_at")
    override val createdAt: Long,
) : DiagnosisImageGallery

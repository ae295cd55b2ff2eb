/*
 * Implements DiagnosisImageHomeGalleryPreview with a reduced image row: id, URI, diagnosis state
 * and a detected pathogen id that may be null.
 */
package com.lanrotro.plantix.data.database.room.entities

import android.net.Uri
import androidx.room.ColumnInfo
import com.lanrotro.plantix.domain.DiagnosisImageHomeGalleryPreview

data class DiagnosisImageHomeGalleryData(

    @ColumnInfo("id")
    override val imageId: String,
    @ColumnInfo("image_uri")
    override val imageUri: Uri,
    @ColumnInfo("diagnosis_state")
    override val diagnosisState: Int,
    @ColumnInfo("detected_pathogen_id")
    override val pathogenId: Int?,
) : DiagnosisImageHomeGalleryPreview

package com.lanrotro.plantix.data.database.room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A diagnosis (by its image id) the user has already rated.
 */
@Entity(tableName = "diagnosis_feedback")
class DiagnosisFeedbackEntity(
    @PrimaryKey
    @ColumnInfo("image_id")
    val diagnosisId: String
) {
    val imageId: String get() = diagnosisId
}

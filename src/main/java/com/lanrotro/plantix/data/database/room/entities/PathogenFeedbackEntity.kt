package com.lanrotro.plantix.data.database.room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A pathogen page the user has already rated.
 */
@Entity(tableName = "pathogen_feedback")
data class PathogenFeedbackEntity(
    @PrimaryKey
    @ColumnInfo("pathogen_id")
    val pathogenId: Int,
)

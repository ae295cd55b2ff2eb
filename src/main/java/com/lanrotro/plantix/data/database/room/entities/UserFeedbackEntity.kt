package com.lanrotro.plantix.data.database.room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A feedback category the user has already answered.
 */
@Entity(tableName = "user_feedback")
data class UserFeedbackEntity(
    @PrimaryKey
    @ColumnInfo("feedback_category_key")
    val feedbackCategoryKey: String,
)

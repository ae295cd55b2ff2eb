/*
 * Models one feedback entry as written to Cloud Firestore. Each property is stored under the field
 * name in its @get:PropertyName, mostly snake_case. createdAt stays null so that @ServerTimestamp
 * has Firestore fill in the server's write time.
 */
package com.lanrotro.plantix.data.firebase.firestore.api.documents

import com.google.firebase.Timestamp
import com.google.firebase.firestore.PropertyName
import com.google.firebase.firestore.ServerTimestamp

/**
 * Callers may leave out label, rating, the multiple-choice question and answer pair, and
 * createdAt. userFeedbackText, adminArea and userSegmentation are nullable but have no default, so
 * each must be passed, even as null.
 */
data class FeedbackDocument(
    @get:PropertyName("user_id")
    val hashedUserId: String,
    @get:PropertyName("category")
    val category: String,
    @get:PropertyName("label")
    val label: String? = null,
    @get:PropertyName("user_feedback_text")
    val userFeedbackText: String?,
    @get:PropertyName("app_locale")
    val appLocale: String,
    @get:PropertyName("admin_area")
    val adminArea: String?,
    @get:PropertyName("user_country")
    val userCountry: String,
    @get:PropertyName("app_id")
    val appId: String,
    @get:PropertyName("user_segmentation")
    val userSegmentation: String?,
    @get:PropertyName("rating")
    val rating: String? = null,
    @get:PropertyName("multiple_choice_question")
    val multipleChoiceQuestion: String? = null,
    @get:PropertyName("multiple_choice_answer")
    val multipleChoiceAnswer: String? = null,
    @ServerTimestamp
    @get:PropertyName("createdAt")
    val createdAt: Timestamp? = null,
)

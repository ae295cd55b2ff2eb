/*
 * Models one survey response as written to Firestore. Several properties are stored under other
 * field names: surveyName goes to "category", serverImageId to "label" and cropKey to "variant".
 */
package com.lanrotro.plantix.data.firebase.firestore.api.documents

import com.google.firebase.Timestamp
import com.google.firebase.firestore.PropertyName
import com.google.firebase.firestore.ServerTimestamp

/**
 * A Map keeps no order, so questionsOrder records the order of the questions whose chosen answers
 * sit in questionToAnswers.
 */
data class SurveyDocument(
    @get:PropertyName("user_id")
    val hashedUserId: String,
    @get:PropertyName("category")
    val surveyName: String,
    @get:PropertyName("label")
    val serverImageId: String? = null,
    @get:PropertyName("variant")
    val cropKey: String? = null,
    @get:PropertyName("admin_area")
    val adminArea: String?,
    @get:PropertyName("question_to_answers")
    val questionToAnswers: Map<String, List<String>>,
    @get:PropertyName("questions_order")
    val questionsOrder: List<String>,
    @ServerTimestamp
    @get:PropertyName("createdAt")
    val createdAt: Timestamp? = null,
)

package com.lanrotro.plantix.data.api

import com.lanrotro.plantix.data.firebase.firestore.api.documents.FeedbackDocument
import com.lanrotro.plantix.domain.Resource

interface FeedbackAPIService {
    /**
     * Stores a user's rating feedback; the outcome is reported through the Resource.
     */
    suspend fun storeFeedback(document: FeedbackDocument): Resource<Unit>
}

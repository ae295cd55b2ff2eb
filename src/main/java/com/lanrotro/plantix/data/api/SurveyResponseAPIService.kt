package com.lanrotro.plantix.data.api

import com.lanrotro.plantix.data.firebase.firestore.api.documents.SurveyDocument
import com.lanrotro.plantix.domain.Resource

interface SurveyResponseAPIService {
    /**
     * Stores a user's answers to a diagnosis survey; the outcome is reported through the Resource.
     */
    suspend fun sendSurveyUserResponse(document: SurveyDocument): Resource<Unit>
}

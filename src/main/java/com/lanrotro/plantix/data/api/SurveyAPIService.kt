/*
 * Declares a suspending call that stores a survey document and reports the outcome as a Resource.
 */
package com.lanrotro.plantix.data.api

import com.lanrotro.plantix.data.firebase.firestore.api.documents.SurveyDocument
import com.lanrotro.plantix.domain.Resource

interface SurveyAPIService {
    suspend fun storeSurvey(document: SurveyDocument): Resource<Unit>
}

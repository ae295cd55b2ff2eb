/*
 * Sends one survey answer to Firestore as a new document and turns the outcome into a Resource.
 * The result is Success after the write task ends, RETRY for an I/O fault, and FATAL with a log
 * entry for any other exception.
 */
package com.lanrotro.plantix.data.firebase.firestore.api

import com.google.firebase.firestore.FirebaseFirestore
import com.lanrotro.plantix.data.api.SurveyResponseAPIService
import com.lanrotro.plantix.data.firebase.firestore.api.documents.SurveyDocument
import com.lanrotro.plantix.domain.Failure
import com.lanrotro.plantix.domain.FailureType
import com.lanrotro.plantix.domain.Resource
import com.lanrotro.plantix.domain.Success
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.tasks.await
import timber.log.Timber

internal class SurveyResponseAPIServiceImpl(
    private val firestore: FirebaseFirestore
) : SurveyResponseAPIService {

    /**
     * Adds the document to the "survey_responses" collection; only cancellation is rethrown.
     */
    override suspend fun sendSurveyUserResponse(document: SurveyDocument): Resource<Unit> {
        // await() suspends until the add task ends and rethrows its failure here; cancellation
        // passes through unchanged because its catch comes before the general Exception one.
        return try {
            firestore.collection("survey_responses").add(document).await()
            Success(Unit)
        } catch (e: IOException) {
            Failure(FailureType.RETRY)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.e(e)
            Failure(FailureType.FATAL)
        }
    }
}

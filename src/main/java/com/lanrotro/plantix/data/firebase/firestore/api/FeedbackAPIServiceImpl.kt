/*
 * Stores one feedback document in Firestore and reports the outcome as a Resource instead of
 * throwing. It gives Success once the add task completes, RETRY on an I/O fault, and FATAL, after
 * logging, for any other exception.
 */
package com.lanrotro.plantix.data.firebase.firestore.api

import com.google.firebase.firestore.FirebaseFirestore
import com.lanrotro.plantix.data.api.FeedbackAPIService
import com.lanrotro.plantix.data.firebase.firestore.api.documents.FeedbackDocument
import com.lanrotro.plantix.domain.Failure
import com.lanrotro.plantix.domain.FailureType
import com.lanrotro.plantix.domain.Resource
import com.lanrotro.plantix.domain.Success
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.tasks.await
import timber.log.Timber

internal class FeedbackAPIServiceImpl(
    private val firestore: FirebaseFirestore
) : FeedbackAPIService {

    /**
     * Adds the document to the "feedback" collection; only cancellation is rethrown.
     */
    override suspend fun storeFeedback(document: FeedbackDocument): Resource<Unit> {
        // The CancellationException catch has to stay above the general Exception catch; otherwise
        // a cancelled coroutine would be logged and returned as a FATAL failure instead of ending.
        return try {
            firestore.collection("feedback").add(document).await()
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

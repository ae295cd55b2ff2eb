/*
 * A background job that makes sure the app has a Firebase account and then sets up the user
 * repository for it. A failure is retried with exponential backoff, and KEEP lets only one
 * instance be queued or running at a time.
 */
package com.lanrotro.plantix.data.repositories.worker

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.BackoffPolicy
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkerParameters
import com.google.firebase.auth.FirebaseAuth
import com.lanrotro.plantix.domain.community.UserRepository
import com.lanrotro.plantix.worker.BackoffPolicyData
import com.lanrotro.plantix.worker.scheduleUniqueWorkerOneTime
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.tasks.await
import timber.log.Timber

/**
 * Signs in anonymously when there is no Firebase account, then lets the [UserRepository] take up
 * the new account (authentication state, user id synchronization).
 */
@HiltWorker
class AnonymousSignInWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val userRepository: UserRepository,
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        return try {
            val firebaseAuth = FirebaseAuth.getInstance()
            // With any account already present the sign-in is skipped, so a rerun never replaces
            // the user.
            if (firebaseAuth.currentUser == null) {
                Timber.i("Sign in anonymously.")
                firebaseAuth.signInAnonymously().await()
            }
            // This also runs for an existing account, so each run brings the repository up to date
            // with the account.
            userRepository.initializeAuthentication()
            Result.success()
        } catch (e: CancellationException) {
            // Rethrown so that WorkManager's cancellation stops the job instead of counting as a
            // failure.
            throw e
        } catch (e: Exception) {
            Timber.w(e)
            // Any other error, such as no network, is retried; with the settings below the delays
            // start at 30 s and double: 30, 60, 120 s.
            Result.retry()
        }
    }

    companion object {
        @JvmStatic
        fun schedule(appContext: Context) {
            // KEEP ignores a new schedule while one is queued or running.
            scheduleUniqueWorkerOneTime(
                appContext = appContext,
                workerClass = AnonymousSignInWorker::class.java,
                existingWorkPolicy = ExistingWorkPolicy.KEEP,
                uniqueWorkName = "AnonymousSignInWorker",
                backoffPolicyData = BackoffPolicyData(
                    backoffPolicy = BackoffPolicy.EXPONENTIAL,
                    backoffDuration = 30,
                    backoffTimeUnit = TimeUnit.SECONDS
                )
            )
        }
    }
}

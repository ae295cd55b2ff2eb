/*
 * Reconciles the locally stored user id with the id the community server holds for the signed-in
 * Firebase user. Work runs as a one-time unique WorkManager job started through schedule. The
 * worker looks up the server id, compares it with the first value of the settings flow, and
 * overwrites the local id when they differ. Null server ids and I/O or cancellation errors lead to
 * a retry. Any other exception signs the user out.
 */
package com.lanrotro.plantix.data.repositories.worker

import dagger.assisted.AssistedInject
import dagger.assisted.Assisted
import androidx.hilt.work.HiltWorker
import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.lanrotro.plantix.data.firebase.CommunityApi
import com.lanrotro.plantix.domain.account.Authenticated
import com.lanrotro.plantix.domain.community.UserRepository
import com.lanrotro.plantix.domain.settings.AppSettings
import com.lanrotro.plantix.worker.BackoffPolicyData
import com.lanrotro.plantix.worker.scheduleUniqueWorkerOneTime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.io.IOException
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit

@HiltWorker
class SynchronizePlantixIdWorker @AssistedInject constructor(
    @Assisted private val appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val appSettings: AppSettings,
    private val userRepository: UserRepository,
    private val communityApi: CommunityApi
) : CoroutineWorker(appContext, workerParams) {

    /**
     * Runs on the IO dispatcher. runCatching logs any failure except cancellation, and getOrThrow
     * rethrows it so the worker still fails visibly.
     */
    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        runCatching {
            Timber.i("Synchronize plantix id.")
            val authState = userRepository.authenticationState
            // An unauthenticated state returns success rather than retry, so the job ends instead
            // of looping until someone signs in.
            if (authState !is Authenticated) {
                Timber.w("Can't synchronize plantix id for auth state ${authState}.")
                return@runCatching Result.success()
            }

            val authUser = (authState).firebaseUser
            try {
                // The lookup is keyed by the Firebase uid and given a timeout of two minutes.
                val serverUuid = communityApi.getPlantixUIDByAuthUID(
                    authUser.uid,
                    SYNC_TIMEOUT
                ).await()
                val localUuid = appSettings.userId.first()
                when {
                    serverUuid == null -> {
                        // runAttemptCount starts at 0, so attempts 0 to 29 retry and the 31st run
                        // gives up. Linear backoff makes each wait grow by about 10 seconds per
                        // attempt.
                        if (runAttemptCount < 30) {
                            Timber.w("Can't synchronize plantix id. Server UUID is still null. Retry.")
                            Result.retry()
                        } else {
                            Timber.e(IllegalArgumentException("Server UUID is null after 30 sync attempts. Give up."))
                            Result.success()
                        }
                    }

                    // The server value wins, and overrideUID replaces the local id with it.
                    serverUuid != localUuid -> {
                        userRepository.overrideUID(serverUuid)
                        Result.success()
                    }

                    else -> {
                        Timber.i("Plantix id already synchronized.")
                        Result.success()
                    }
                }
            } catch (e: IOException) {
                // I/O and cancellation failures count as transient and are retried with the same
                // backoff.
                Result.retry()
            } catch (e: CancellationException) {
                Result.retry()
            } catch (e: Exception) {
                // Any other error: sign the user out.
                Timber.e(IllegalStateException("Unresolvable error occurred during plantix id sync. Sign out.", e))
                // Returning success after signing out stops WorkManager from rerunning this job.
                userRepository.signOut()
                Result.success()
            }
        }.onFailure { error ->
            if (error !is CancellationException) {
                Timber.e(error)
            }
        }.getOrThrow()
    }

    companion object {
        /**
         * 2 minutes is 120000 ms.
         */
        private val SYNC_TIMEOUT = TimeUnit.MINUTES.toMillis(2)

        @JvmStatic
        fun schedule(appContext: Context) {
            // The fixed unique name means only one job of this kind is tracked at a time.
            scheduleUniqueWorkerOneTime(
                appContext = appContext,
                workerClass = SynchronizePlantixIdWorker::class.java,
                uniqueWorkName = "SynchronizePlantixIdWorker",
                backoffPolicyData = BackoffPolicyData(
                    backoffPolicy = BackoffPolicy.LINEAR,
                    backoffDuration = 10,
                    backoffTimeUnit = TimeUnit.SECONDS
                )
            )
        }
    }
}

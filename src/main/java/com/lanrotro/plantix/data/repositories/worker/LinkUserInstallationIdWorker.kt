/*
 * Runs once in the background to record the current time for this device's Firebase installation
 * id under the synced user id. It then sets a local flag in AppSettings. schedule enqueues the job
 * through the unique one-time helper. doWork first resolves the id, then writes, then sets the
 * flag, so the flag is set only after the database write has completed. Any failure other than
 * cancellation is logged and answered with a retry.
 */
package com.lanrotro.plantix.data.repositories.worker

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.installations.FirebaseInstallations
import com.lanrotro.plantix.domain.settings.AppSettings
import com.lanrotro.plantix.worker.scheduleUniqueWorkerOneTime
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.util.concurrent.CancellationException
import kotlinx.coroutines.tasks.await
import timber.log.Timber

/**
 * Links this app installation (its Firebase installation id) to the current user id in the
 * database, under [REFERENCE]/<user id>/<installation id>, and marks the link as done.
 */
@HiltWorker
class LinkUserInstallationIdWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val appSettings: AppSettings,
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        return try {
            // The installation id Task is awaited before the database path is built, so the write
            // always uses a resolved id.
            val installationId = FirebaseInstallations.getInstance().id.await()
            FirebaseDatabase.getInstance().reference
                .child(REFERENCE).child(appSettings.userIdSync).child(installationId)
                .setValue(System.currentTimeMillis()).await()
            // This is reached only after the write's Task completes. Any exception above skips it,
            // so a retried run writes again before the flag is set.
            appSettings.setUserInstallationIdLinked()
            Result.success()
        } catch (e: CancellationException) {
            // Rethrown so that a cancelled job stops instead of being reported as a retry.
            throw e
        } catch (e: Exception) {
            Timber.w(e)
            Result.retry()
        }
    }

    companion object {
        const val REFERENCE = "USER_INSTALLATIONS"

        @JvmStatic
        fun schedule(appContext: Context) {
            scheduleUniqueWorkerOneTime(appContext, LinkUserInstallationIdWorker::class.java)
        }
    }
}

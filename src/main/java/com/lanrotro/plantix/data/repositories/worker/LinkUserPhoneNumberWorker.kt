/*
 * Runs once in the background to copy the signed-in Firebase account's phone number into the
 * database under the synced user id. schedule enqueues it as unique one-time work. doWork reads
 * the number, writes it only when present, and treats any failure other than cancellation as
 * retryable after logging it.
 */
package com.lanrotro.plantix.data.repositories.worker

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import com.lanrotro.plantix.domain.settings.AppSettings
import com.lanrotro.plantix.worker.scheduleUniqueWorkerOneTime
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.util.concurrent.CancellationException
import kotlinx.coroutines.tasks.await
import timber.log.Timber

/**
 * Links the phone number of the signed-in account to the current user id in the database, under
 * [REFERENCE]/<user id>. An account without a phone number links nothing.
 */
@HiltWorker
class LinkUserPhoneNumberWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val appSettings: AppSettings,
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        return try {
            val phoneNumber = FirebaseAuth.getInstance().currentUser?.phoneNumber
            // A null number (no signed-in user, or no number on the account) and an empty number
            // both skip the write yet still return success, so such runs are not retried.
            if (!phoneNumber.isNullOrEmpty()) {
                FirebaseDatabase.getInstance().reference
                    .child(REFERENCE).child(appSettings.userIdSync)
                    .setValue(phoneNumber).await()
            }
            Result.success()
        } catch (e: CancellationException) {
            // Cancellation propagates instead of turning into a retry.
            throw e
        } catch (e: Exception) {
            Timber.w(e)
            Result.retry()
        }
    }

    companion object {
        const val REFERENCE = "USER_PHONE_NUMBERS"

        @JvmStatic
        fun schedule(appContext: Context) {
            scheduleUniqueWorkerOneTime(appContext, LinkUserPhoneNumberWorker::class.java)
        }
    }
}

package com.lanrotro.plantix.data.repositories.worker

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.lanrotro.plantix.data.database.room.entities.UserProfileData
import com.lanrotro.plantix.domain.community.UserProfileRepository
import com.lanrotro.plantix.domain.settings.AppSettings
import com.lanrotro.plantix.worker.scheduleUniqueWorkerOneTime
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Fetches the user's own community profile from the backend into the local profile table, however
 * recent the stored copy is.
 */
@HiltWorker
class SynchronizeUserProfileWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val appSettings: AppSettings,
    private val userProfileRepository: UserProfileRepository,
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        // fetchProfileSync keeps the stored copy (or none) when the backend cannot be reached, so
        // only a profile synced during this run counts as success.
        val start = System.currentTimeMillis()
        val profile = userProfileRepository.fetchProfileSync(appSettings.userIdSync, 0) as? UserProfileData
        if (profile != null && profile.syncedAt >= start) Result.success() else Result.retry()
    }

    companion object {
        @JvmStatic
        fun schedule(appContext: Context) {
            scheduleUniqueWorkerOneTime(appContext, SynchronizeUserProfileWorker::class.java)
        }
    }
}

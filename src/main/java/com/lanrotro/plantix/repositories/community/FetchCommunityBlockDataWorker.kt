/*
 * Refreshes the local block lists in one CoroutineWorker run. It reads the user id from settings,
 * awaits both backend queries in turn and inserts each result into its table. schedule hands the
 * class to scheduleUniqueWorkerOneTime.
 */
package com.lanrotro.plantix.repositories.community

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.lanrotro.plantix.data.database.room.daos.CommunityBlockDao
import com.lanrotro.plantix.data.firebase.CommunityApi
import com.lanrotro.plantix.domain.settings.AppSettings
import com.lanrotro.plantix.worker.scheduleUniqueWorkerOneTime
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.util.concurrent.CancellationException
import kotlinx.coroutines.tasks.await
import timber.log.Timber

/**
 * Copies the users the signed-in user blocked, and the users who blocked them, from the community
 * backend into the local block tables.
 */
@HiltWorker
class FetchCommunityBlockDataWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val appSettings: AppSettings,
    private val communityApi: CommunityApi,
    private val communityBlockDao: CommunityBlockDao,
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        return runCatching {
            val userId = appSettings.userIdSync
            // Blocked users are stored before the second query runs. If that query fails, the
            // retry repeats both queries, so the first insert is done again.
            communityBlockDao.insertBlockedUsers(communityApi.getBlockedUserKeys(userId).await())
            communityBlockDao.insertBlockedByUsers(communityApi.getBlockedByUserKeys(userId).await())
            Result.success()
        }.getOrElse { e ->
            if (e is CancellationException) throw e
            Timber.e(e)
            Result.retry()
        }
    }

    companion object {
        @JvmStatic
        fun schedule(context: Context) {
            scheduleUniqueWorkerOneTime(context, FetchCommunityBlockDataWorker::class.java)
        }
    }
}

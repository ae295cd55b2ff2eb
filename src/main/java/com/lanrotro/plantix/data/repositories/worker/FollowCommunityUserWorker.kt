package com.lanrotro.plantix.data.repositories.worker

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkerParameters
import com.google.firebase.database.FirebaseDatabase
import com.lanrotro.plantix.domain.settings.AppSettings
import com.lanrotro.plantix.forum.backend.datamodel.UserFollowModel
import com.lanrotro.plantix.worker.scheduleUniqueWorkerOneTime
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.util.concurrent.CancellationException
import kotlinx.coroutines.tasks.await
import timber.log.Timber

/**
 * Writes a follow (or unfollow) of the user given as [KEY_USER_ID] by the current user to the
 * community backend: the followed user in the follower's "following" list and the follower in the
 * followed user's "followers" list, in one update. The local follow rows are written by the caller.
 */
@HiltWorker
class FollowCommunityUserWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val appSettings: AppSettings,
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        val followedId = inputData.getString(KEY_USER_ID) ?: return Result.failure()
        val follow = inputData.getBoolean(KEY_FOLLOW, true)
        val followerId = appSettings.userIdSync
        val value: Any? = if (follow) System.currentTimeMillis() else null
        return try {
            FirebaseDatabase.getInstance().reference.updateChildren(
                mapOf(
                    "${UserFollowModel.REFERENCE}/$followerId/${UserFollowModel.CHILD_FOLLOWING}/$followedId" to value,
                    "${UserFollowModel.REFERENCE}/$followedId/${UserFollowModel.CHILD_FOLLOWERS}/$followerId" to value
                )
            ).await()
            Result.success()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.w(e)
            Result.retry()
        }
    }

    companion object {
        const val KEY_USER_ID = "user_id"
        const val KEY_FOLLOW = "follow"

        /** The last call for a user wins: a pending update of the same user is replaced. */
        @JvmStatic
        fun schedule(appContext: Context, userId: String, follow: Boolean) {
            scheduleUniqueWorkerOneTime(
                appContext = appContext,
                workerClass = FollowCommunityUserWorker::class.java,
                inputData = Data.Builder().putString(KEY_USER_ID, userId).putBoolean(KEY_FOLLOW, follow).build(),
                existingWorkPolicy = ExistingWorkPolicy.REPLACE,
                uniqueWorkName = "FollowCommunityUserWorker_$userId"
            )
        }
    }
}

/*
 * Fetches a single community comment in the background when no local copy exists yet. fetchComment
 * puts the key into input Data, and enqueue schedules a one-time request that needs a network
 * connection and starts after five seconds. It joins the same uniquely named chain as the delete
 * and image-remove workers for that comment. doWork looks the key up in CommentCopyDao and calls
 * preFetchComment only on a miss.
 */
package com.lanrotro.plantix.repositories.community

import androidx.hilt.work.HiltWorker
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.lanrotro.plantix.data.database.room.daos.CommentCopyDao
import com.lanrotro.plantix.domain.community.CommentRepository
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import timber.log.Timber

@HiltWorker
class CommentFetchWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted workerParams: WorkerParameters,
    private val commentCopyDao: CommentCopyDao,
    private val commentRepository: CommentRepository,
) : Worker(context, workerParams) {
    override fun doWork(): Result {
        try {
            val commentKey = inputData.getString("DATA_COMMENT_KEY")
            // A blank or absent key fails without a retry, since the input would not change.
            return if (commentKey.isNullOrBlank()) {
                Timber.e(IllegalArgumentException("No comment key set."))
                Result.failure()
            } else {
                // An existing local copy skips the network call entirely, so a duplicate request
                // costs only one DAO lookup.
                if (commentCopyDao.getComment(commentKey) == null) {
                    commentRepository.preFetchComment(commentKey)
                }
                // Success is reported whether or not a fetch took place; what preFetchComment
                // returns is not checked here.
                Result.success()
            }
        } catch (t: Throwable) {
            // Errors are rethrown for WorkManager after logging, and cancellation is not logged.
            if (t !is CancellationException) {
                Timber.e(t)
            }
            throw t
        }
    }

    companion object {
        @JvmStatic
        fun fetchComment(context: Context, commentKey: String) {
            val data = Data.Builder()
                .putString("DATA_COMMENT_KEY", commentKey)
                .build()
            // Using the shared name orders this fetch after any pending delete or image removal
            // for the same comment.
            enqueue(context, CommentUpdateWorker.getWorkerId(commentKey), data)
        }

        fun enqueue(context: Context, uniqueWorkName: String, data: Data) {
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
            val workRequest = OneTimeWorkRequest.Builder(CommentFetchWorker::class.java)
                .setConstraints(constraints)
                .setInputData(data)
                .addTag("community_comment_worker")
                .setInitialDelay(5, TimeUnit.SECONDS)
                .build()

            // Unlike the other comment workers, this one returns nothing, so callers cannot
            // observe the job's state.
            WorkManager.getInstance(context).enqueueUniqueWork(uniqueWorkName, ExistingWorkPolicy.APPEND_OR_REPLACE, workRequest)
        }
    }
}

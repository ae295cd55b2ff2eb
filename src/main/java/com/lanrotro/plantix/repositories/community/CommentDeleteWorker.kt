/*
 * Deletes one community comment on the server from a background WorkManager job. deleteComment
 * packs the comment key into input Data and hands it to enqueue, which schedules a one-time
 * request that waits for a network connection. The request joins a unique work chain named by
 * CommentUpdateWorker.getWorkerId, so jobs for the same comment run one after another. doWork
 * reads the key back, sends the deletion through CommunityApi and turns the outcome into success,
 * retry or failure.
 */
package com.lanrotro.plantix.repositories.community

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.google.android.gms.tasks.Tasks
import com.lanrotro.plantix.data.firebase.CommunityApi
import java.io.IOException
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import timber.log.Timber

class CommentDeleteWorker(
    context: Context,
    workerParams: WorkerParameters,
    private val communityApi: CommunityApi,
) : Worker(context, workerParams) {
    override fun doWork(): Result {
        try {
            val commentKey = inputData.getString("DATA_COMMENT_KEY")
            // A missing or blank key fails at once, because a retry would get the same input.
            return if (commentKey.isNullOrBlank()) {
                Timber.e(IllegalArgumentException("No comment key set."))
                Result.failure()
            } else {
                // The value from deleteComment only reaches the server once updateByJson is
                // awaited below; Tasks.await blocks this worker thread until then.
                val deleteCommentJson = communityApi.deleteComment(commentKey)
                try {
                    Tasks.await(
                        communityApi.updateByJson(deleteCommentJson),
                    )
                    Result.success()
                } catch (e: ExecutionException) {
                    // An IOException cause counts as transient and is retried with the 30-second
                    // exponential backoff, about 30, 60 then 120 seconds; any other cause is
                    // logged and fails for good.
                    if (e.cause is IOException) {
                        Result.retry()
                    } else {
                        Timber.e(e)
                        Result.failure()
                    }
                } catch (e: InterruptedException) {
                    Timber.e(e)
                    Result.retry()
                }
            }
        } catch (t: Throwable) {
            // Everything is rethrown so WorkManager sees it; cancellation is left out of the log
            // because it is an expected stop.
            if (t !is CancellationException) {
                Timber.e(t)
            }
            throw t
        }
    }

    companion object {
        @JvmStatic
        fun deleteComment(context: Context, commentKey: String) : LiveData<WorkInfo> {
            val data = Data.Builder()
                .putString("DATA_COMMENT_KEY", commentKey)
                .build()
            return enqueue(context, CommentUpdateWorker.getWorkerId(commentKey), data)
        }

        fun enqueue(context: Context, uniqueWorkName: String, data: Data) : LiveData<WorkInfo> {
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
            val workRequest = OneTimeWorkRequest.Builder(CommentDeleteWorker::class.java)
                .setConstraints(constraints)
                .setInputData(data)
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30, TimeUnit.SECONDS)
                .addTag("community_comment_worker")
                .build()

            WorkManager.getInstance(context).apply {
                // APPEND_OR_REPLACE queues this request behind pending work of the same name, or
                // starts a new chain if the earlier one failed or was cancelled.
                enqueueUniqueWork(uniqueWorkName, ExistingWorkPolicy.APPEND_OR_REPLACE, workRequest)
                // The LiveData follows only this request's id, not the rest of the chain.
                return getWorkInfoByIdLiveData(workRequest.id)
            }
        }
    }
}

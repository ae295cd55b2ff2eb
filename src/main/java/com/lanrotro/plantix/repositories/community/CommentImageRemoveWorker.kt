/*
 * Removes a set of images from a community comment on the server from a background WorkManager
 * job. removeImages stores the comment key and the image keys as a string array in input Data.
 * enqueue schedules a one-time, network-bound request in the chain named by
 * CommentUpdateWorker.getWorkerId, so it runs in order with other jobs for that comment. doWork
 * checks both inputs and builds the removal via getRemoveCommentImagesJson. It then awaits
 * updateByJson and maps the result to success, retry or failure.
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

class CommentImageRemoveWorker(
    context: Context,
    workerParams: WorkerParameters,
    private val communityApi: CommunityApi,
) : Worker(context, workerParams) {
    override fun doWork(): Result {
        try {
            val commentKey = inputData.getString("DATA_COMMENT_KEY")
            // Data returns null for an absent array, which is checked separately from an empty one
            // below.
            val imageKeyList = inputData.getStringArray("DATA_IMAGE_KEYS")
            return if (commentKey.isNullOrBlank()) {
                Timber.e(IllegalArgumentException("No comment key set."))
                Result.failure()
            } else if (imageKeyList == null) {
                Timber.e(IllegalArgumentException("No list of image keys set."))
                Result.failure()
            } else if (imageKeyList.isEmpty()) {
                Timber.e(IllegalArgumentException("Empty image key list set."))
                Result.success()
            } else {
                // The array is wrapped as a List for the API; the server is only updated once
                // updateByJson is awaited, and Tasks.await blocks this thread until the task
                // completes.
                val removeCommentImagesJson = communityApi.getRemoveCommentImagesJson(commentKey, imageKeyList.asList())
                try {
                    Tasks.await(
                            communityApi.updateByJson(removeCommentImagesJson),
                    )
                    Result.success()
                } catch (e: ExecutionException) {
                    // IOException causes are retried with the 30-second exponential backoff, for
                    // example about 30, 60 and 120 seconds; other causes are logged and fail
                    // permanently.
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
            // The error is rethrown so WorkManager records it, and an expected cancellation is not
            // logged.
            if (t !is CancellationException) {
                Timber.e(t)
            }
            throw t
        }
    }

    companion object {
        @JvmStatic
        fun removeImages(
            context: Context,
            commentKey: String,
            imageKeys: List<String>,
        ) : LiveData<WorkInfo> {
            val data = Data.Builder()
                .putString("DATA_COMMENT_KEY", commentKey)
                .putStringArray("DATA_IMAGE_KEYS", imageKeys.toTypedArray())
                .build()
            return enqueue(context, CommentUpdateWorker.getWorkerId(commentKey), data)
        }

        fun enqueue(context: Context, uniqueWorkName: String, data: Data) :  LiveData<WorkInfo> {
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
            val workRequest= OneTimeWorkRequest.Builder(CommentImageRemoveWorker::class.java)
                .setConstraints(constraints)
                .setInputData(data)
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30, TimeUnit.SECONDS)
                .addTag("community_comment_worker")
                .build()
            WorkManager.getInstance(context).apply {
                // Appends behind pending work for the same comment, or replaces a chain that
                // already failed or was cancelled.
                enqueueUniqueWork(uniqueWorkName, ExistingWorkPolicy.APPEND_OR_REPLACE, workRequest)
                // Observers see only this removal request by id, not the jobs queued before or
                // after it.
                return getWorkInfoByIdLiveData(workRequest.id)
            }
        }
    }
}

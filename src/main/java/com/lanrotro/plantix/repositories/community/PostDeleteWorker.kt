/*
 * Deletes a community post in the background. deletePost packs the post key into input data, and
 * enqueue queues a one-time, network-bound request under a per-post unique name, returning
 * LiveData that reports the request's state. At run time doWork reads the key back, has
 * CommunityApi build the delete JSON and blocks on the update task. The unique name comes from
 * PostUpdateWorker.getWorkerId, the same call the fetch and image-remove workers use, so work for
 * one post is chained in order.
 */
package com.lanrotro.plantix.repositories.community

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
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

/**
 * There is no Hilt annotation, so the CommunityApi argument must come from a worker factory that
 * knows this constructor, since the default factory only passes context and parameters.
 */
class PostDeleteWorker(
    context: Context, workerParams: WorkerParameters,
    private val communityApi: CommunityApi
) : Worker(context, workerParams) {
    override fun doWork(): Result {
        return runCatching {
            val postKey = inputData.getString("DATA_POST_KEY")
            // A missing or blank key can never succeed on a later try, so the request fails at
            // once instead of retrying.
            if (postKey.isNullOrBlank()) {
                Timber.e(IllegalArgumentException("No post key set."))
                Result.failure()
            } else {
                // Delete the post with the key.
                val postDeleteJson = communityApi.deletePost(postKey)
                // Tasks.await blocks the worker thread, which is allowed because Worker.doWork
                // runs off the main thread. Task errors arrive wrapped in ExecutionException.
                try {
                    Tasks.await(communityApi.updateByJson(postDeleteJson))
                    Result.success()
                } catch (e: ExecutionException) {
                    // An IOException cause is treated as transient and retried with the backoff
                    // set in enqueue, while any other cause fails the request.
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
        }.onFailure { e ->
            if (e !is CancellationException) {
                Timber.e(e)
            }
        }.getOrThrow()
    }

    companion object {
        @JvmStatic
        fun deletePost(context: Context, postKey: String): LiveData<WorkInfo> {
            val data = Data.Builder()
                .putString("DATA_POST_KEY", postKey)
                .build()

            return enqueue(
                context = context,
                workName = PostUpdateWorker.getWorkerId(postKey),
                inputData = data
            )
        }

        fun enqueue(context: Context, workName: String, inputData: Data) : LiveData<WorkInfo> {
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            // Backoff example: after failed tries the retries come about 30 s, then 60 s, then 120
            // s later, doubling each time.
            val workRequest = OneTimeWorkRequestBuilder<PostDeleteWorker>()
                .setConstraints(constraints)
                .setInputData(inputData)
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30, TimeUnit.SECONDS)
                .addTag("community_post_worker")
                .build()

            WorkManager.getInstance(context).apply {
                // APPEND_OR_REPLACE chains this request after pending work for the same post. If
                // that earlier work already failed or was cancelled, the chain is replaced rather
                // than inheriting the failure.
                enqueueUniqueWork(
                    workName,
                    ExistingWorkPolicy.APPEND_OR_REPLACE,
                    workRequest
                )
                // The LiveData follows this one request by its id, not the whole unique chain.
                return getWorkInfoByIdLiveData(workRequest.id)
            }
        }
    }
}

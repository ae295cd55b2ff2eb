/*
 * Removes a set of images from a community post in the background. removeImages stores the post
 * key and the image keys (as a string array) in input data. enqueue then queues a one-time,
 * network-bound request with exponential backoff under the per-post unique name and returns
 * LiveData for that request. doWork checks both inputs, builds the removal JSON through
 * CommunityApi and blocks until the update task completes, turning IOException causes into
 * retries. The name is shared with the delete and fetch workers, so image removal and other work
 * on the same post run one after another.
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
 * Like PostDeleteWorker, this takes CommunityApi as a plain constructor argument, so a worker
 * factory that knows this constructor must create it.
 */
class PostImageRemoveWorker(
    context: Context, workerParams: WorkerParameters,
    private val communityApi: CommunityApi
) : Worker(context, workerParams) {
    override fun doWork(): Result {
        return runCatching {
            val postKey = inputData.getString("DATA_POST_KEY")
            // Both values are read up front, but the image array is only examined once the post
            // key passes its check.
            val imageKeys = inputData.getStringArray("DATA_IMAGE_KEYS")
            if (postKey.isNullOrBlank()) {
                Timber.e(IllegalArgumentException("No post key set."))
                Result.failure()
            } else {
                when {
                    // A null array means the key list was never set. This fails the request and,
                    // through APPEND_OR_REPLACE chaining, any work appended after it.
                    imageKeys == null -> {
                        Timber.e(IllegalArgumentException("No list of image keys set."))
                        Result.failure()
                    }
                    // An empty array is logged as an error but returns success: there is nothing
                    // to remove, and later work for the post is not blocked.
                    imageKeys.isEmpty() -> {
                        Timber.e(IllegalArgumentException("Empty image key list set."))
                        Result.success()
                    }
                    else -> {
                        // Delete all soft referenced images.
                        val imageDeleteJson = communityApi.getRemovePostImagesJson(postKey, imageKeys.asList())
                        // Task failures surface as ExecutionException, and only an IOException
                        // cause counts as transient.
                        try {
                            Tasks.await(communityApi.updateByJson(imageDeleteJson))
                            Result.success()
                        } catch (e: ExecutionException) {
                            if (e.cause is IOException) {
                                Result.retry()
                            } else {
                                Timber.e(e)
                                Result.failure()
                            }
                        } catch (e: InterruptedException) {
                            // An interrupt during the wait is logged and retried rather than
                            // failed.
                            Timber.e(e)
                            Result.retry()
                        }
                    }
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
        fun removeImages(context: Context, postKey: String, imageKeys: List<String>) : LiveData<WorkInfo> {
            // Example: image keys a and b become a two-element string array under DATA_IMAGE_KEYS,
            // which doWork reads back with getStringArray.
            val data = Data.Builder()
                .putString("DATA_POST_KEY", postKey)
                .putStringArray("DATA_IMAGE_KEYS", imageKeys.toTypedArray())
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

            // Failed attempts back off exponentially from 30 seconds, so retries come about 30 s,
            // then 60 s, then 120 s later.
            val workRequest = OneTimeWorkRequestBuilder<PostImageRemoveWorker>()
                .setConstraints(constraints)
                .setInputData(inputData)
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30, TimeUnit.SECONDS)
                .addTag("community_post_worker")
                .build()

            WorkManager.getInstance(context).apply {
                enqueueUniqueWork(
                    workName,
                    ExistingWorkPolicy.APPEND_OR_REPLACE,
                    workRequest
                )
                // Returns LiveData for this request's id only, so observers see its state and not
                // the state of earlier chained work.
                return getWorkInfoByIdLiveData(workRequest.id)
            }
        }
    }
}

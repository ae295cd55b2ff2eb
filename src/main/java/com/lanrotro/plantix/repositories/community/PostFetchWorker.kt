/*
 * Pre-fetches a community post into local storage after a short delay. fetchPost wraps the key in
 * input data, and enqueue places a one-time request in the per-post unique chain shared with the
 * delete and image-remove workers, gated on network and delayed 10 seconds. When it runs, doWork
 * skips the fetch if PostCopyDao already holds the post and otherwise calls
 * PostRepository.preFetchPosts.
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
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.lanrotro.plantix.data.database.room.daos.PostCopyDao
import com.lanrotro.plantix.domain.community.PostRepository
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import timber.log.Timber

/**
 * Built through Hilt assisted injection, which supplies the repository and the DAO alongside the
 * runtime context and parameters.
 */
@HiltWorker
class PostFetchWorker @AssistedInject constructor(
        @Assisted context: Context,
        @Assisted workerParams: WorkerParameters,
        private val postRepository: PostRepository,
        private val postCopyDao: PostCopyDao
): Worker(context, workerParams) {
    override fun doWork(): Result {
        return runCatching {
            val postKey = inputData.getString("DATA_POST_KEY")
            if (postKey.isNullOrBlank()) {
                Timber.e(IllegalArgumentException("No post key set."))
                Result.failure()
            } else {
                // Only a missing local copy triggers a fetch, and a post that is already stored
                // ends in success without calling the repository.
                if (postCopyDao.getPost(postKey) == null) {
                    // There is no retry path here. An exception from preFetchPosts is logged and
                    // rethrown, which WorkManager records as a failed run.
                    postRepository.preFetchPosts(postKey)
                }
                Result.success()
            }
        }.onFailure { e ->
            if (e !is CancellationException) {
                Timber.e(e)
            }
        }.getOrThrow()
    }

    companion object {
        @JvmStatic
        fun fetchPost(context: Context, postKey: String): Unit {
            val data = Data.Builder()
                .putString("DATA_POST_KEY", postKey)
                .build()

            // enqueue returns Unit, so callers get no handle on the request's state, unlike the
            // delete and image-remove workers.
            return enqueue(
                context = context,
                workName = PostUpdateWorker.getWorkerId(postKey),
                inputData = data
            )
        }

        fun enqueue(context: Context, workName: String, inputData: Data) {
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            // No backoff criteria are set, so WorkManager's default backoff applies to this
            // request.
            val workRequest = OneTimeWorkRequestBuilder<PostFetchWorker>()
                .setConstraints(constraints)
                .setInputData(inputData)
                .addTag("community_post_worker")
                .setInitialDelay(10, TimeUnit.SECONDS)
                .build()

            WorkManager.getInstance(context).apply {
                // Because this shares APPEND_OR_REPLACE on the per-post name, a fetch queued after
                // a delete or image removal for the same post waits for that work to finish.
                enqueueUniqueWork(workName, ExistingWorkPolicy.APPEND_OR_REPLACE, workRequest)
            }
        }
    }
}

/*
 * Pushes a change of which comments solve a post to the community backend in the background, and
 * undoes the local change if the backend rejects it. setSolvingComment packs the post key, the new
 * solving comment and its creator, and the earlier solving comment keys into Data. enqueue then
 * schedules the worker under the per-post unique name that PostUpdateWorker uses, so it queues
 * behind any pending create or update of the same post. doWork builds the JSON update and blocks
 * until it is sent. It retries on I/O errors or interruption; on any other backend error, rollback
 * writes the earlier solving comments back into the comment and post tables.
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
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.google.android.gms.tasks.Tasks
import com.lanrotro.plantix.data.database.room.daos.CommentDao
import com.lanrotro.plantix.data.database.room.daos.PostDao
import com.lanrotro.plantix.data.firebase.CommunityApi
import java.io.IOException
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import timber.log.Timber

class PostSetSolvedCommentWorker(
    context: Context,
    workerParams: WorkerParameters,
    val postDao: PostDao,
    val commentDao: CommentDao,
    val communityApi: CommunityApi
) : Worker(context, workerParams) {
    /**
     * A missing or blank post key, or a missing earlier-comment array, fails at once without a
     * retry. The new comment key and creator are passed on even when null. Exceptions not caught
     * inside are logged, unless they are cancellations, and are then rethrown by getOrThrow.
     */
    override fun doWork(): Result {
        return runCatching {
            val postKey = inputData.getString(DATA_POST_KEY)
            val oldSolvingComments = inputData.getStringArray(DATA_OLD_SOLVING_COMMENTS)
            val newSolvingCommentKey = inputData.getString(DATA_COMMENT_KEY)
            val newSolvingCommentCreator = inputData.getString(DATA_COMMENT_CREATOR)
            when {
                postKey.isNullOrBlank() -> {
                    Timber.e(IllegalArgumentException("No post key set."))
                    Result.failure()
                }
                // Only a missing array fails here; an empty array passes and is sent as an empty
                // list of earlier solving comments.
                oldSolvingComments == null -> {
                    Timber.e(IllegalArgumentException("No old solving comments set."))
                    Result.failure()
                }
                else -> {
                    val updateActions = communityApi.getPostUpdateSetSolveComment(
                        postKey = postKey,
                        solveCommentKey = newSolvingCommentKey,
                        solvingCommentCreator = newSolvingCommentCreator,
                        oldSolvingCommentKeys = oldSolvingComments.toList()
                    )
                    try {
                        Tasks.await(communityApi.updateByJson(updateActions))
                        Result.success()
                    } catch (executionException: ExecutionException) {
                        // An IOException cause counts as transient and is retried with the
                        // exponential backoff set in enqueue. Any other cause counts as a
                        // rejection, so the local state is restored and the work fails for good.
                        if (executionException.cause is IOException) {
                            Result.retry()
                        } else {
                            Timber.e(executionException)
                            rollback(postKey = postKey, oldSolvingComments = oldSolvingComments.toList())
                            Result.failure()
                        }
                    } catch (interruptedException: InterruptedException) {
                        Timber.e(interruptedException)
                        Result.retry()
                    }
                }
            }
        }.onFailure {
            if (it !is CancellationException) {
                Timber.e(it)
            }
        }.getOrThrow()
    }

    /**
     * Writes the same key list of earlier solving comments twice: it marks those comments as
     * answers, and it stores them as the post's answer comments.
     */
    fun rollback(postKey: String, oldSolvingComments: List<String>) {
        commentDao.setAsAnswers(postKey = postKey, commentKeyValueList = oldSolvingComments)
        postDao.setAnswerComments(postKey = postKey, commentAnswers = oldSolvingComments)
    }

    companion object {

        private const val DATA_POST_KEY = "DATA_POST_KEY"
        private const val DATA_COMMENT_KEY = "DATA_COMMENT_KEY"
        private const val DATA_COMMENT_CREATOR = "DATA_COMMENT_CREATOR"
        private const val DATA_OLD_SOLVING_COMMENTS = "DATA_OLD_SOLVING_COMMENTS"

        @JvmStatic
        fun setSolvingComment(
            context: Context,
            postKey: String,
            newSolvingCommentKey: String?,
            newSolvingCommentCreator: String?,
            oldSolvingComments: List<String>
        ): LiveData<WorkInfo> {
            val workerInputData = Data.Builder()
                .putString(DATA_POST_KEY, postKey)
                .putString(DATA_COMMENT_KEY, newSolvingCommentKey)
                .putString(DATA_COMMENT_CREATOR, newSolvingCommentCreator)
                .putStringArray(DATA_OLD_SOLVING_COMMENTS, oldSolvingComments.toTypedArray())
                .build()

            // Uses PostUpdateWorker's naming, so both workers share one queue per post.
            return enqueue(
                context,
                uniqueWorkName = PostUpdateWorker.getWorkerId(postKey),
                data = workerInputData
            )
        }

        /**
         * With APPEND_OR_REPLACE, a request for a name that still has unfinished work is chained
         * after it, and a name whose chain failed or was cancelled starts afresh. Retries wait
         * about 30 s, then 60 s, then 120 s. The returned LiveData follows only this request, by
         * its id, not the whole chain.
         */
        fun enqueue(context: Context, uniqueWorkName: String, data: Data): LiveData<WorkInfo> {
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
            val uploadWorkRequest: OneTimeWorkRequest = OneTimeWorkRequestBuilder<PostSetSolvedCommentWorker>()
                .setConstraints(constraints)
                .setInputData(data)
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30, TimeUnit.SECONDS)
                .addTag(PostUpdateWorker.WORKER_TAG)
                .build()
            WorkManager.getInstance(context)
                .enqueueUniqueWork(
                    uniqueWorkName,
                    ExistingWorkPolicy.APPEND_OR_REPLACE,
                    uploadWorkRequest
                )
            return WorkManager.getInstance(context)
                .getWorkInfoByIdLiveData(uploadWorkRequest.id)
        }
    }
}

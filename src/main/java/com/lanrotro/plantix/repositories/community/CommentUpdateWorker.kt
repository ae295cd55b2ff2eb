/*
 * Pushes one locally created or edited community comment to the server as a background job.
 * Callers enqueue it with createOrUpdateComment, passing the comment key. doWork then reads the
 * pending copy from CommentCopyDao and uses its isCreate flag to choose the create path or the
 * update path. Both paths build JSON through CommunityApi, block until the server task finishes,
 * and delete the copy when it succeeds. An IOException cause or an interrupt asks WorkManager to
 * retry. Any other failure rolls the local Room data back and ends the job as failed.
 */
package com.lanrotro.plantix.repositories.community

import androidx.hilt.work.HiltWorker
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import android.content.Context
import androidx.annotation.WorkerThread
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
import com.lanrotro.plantix.data.database.room.daos.CommentCopyDao
import com.lanrotro.plantix.data.database.room.daos.CommentDao
import com.lanrotro.plantix.data.database.room.daos.PostDao
import com.lanrotro.plantix.data.database.room.daos.UserProfileDao
import com.lanrotro.plantix.data.database.room.entities.CommentCopyEntity
import com.lanrotro.plantix.data.database.room.entities.CommentImageEntity
import com.lanrotro.plantix.data.database.room.entities.CommentTextLinkEntity
import com.lanrotro.plantix.data.firebase.CommunityApi
import com.lanrotro.plantix.location.LocationStorage
import java.io.IOException
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import timber.log.Timber

/**
 * Hilt supplies the Context and WorkerParameters at creation time. It injects the DAOs, the API
 * and the location storage through the assisted constructor.
 */
@HiltWorker
class CommentUpdateWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted workerParams: WorkerParameters,
    private val postDao: PostDao,
    private val commentDao: CommentDao,
    private val commentCopyDao: CommentCopyDao,
    private val communityApi: CommunityApi,
    private val locationStorage: LocationStorage,
    private val userProfileDao: UserProfileDao,
) : Worker(context, workerParams) {

    override fun doWork(): Result {
        return try {
            // A blank or missing key is a caller error. It fails the job without a retry.
            val key = inputData.getString(DATA_COMMENT_KEY)
            if (key.isNullOrBlank()) {
                Result.failure().also {
                    Timber.e(IllegalArgumentException("No comment key set."))
                }
            } else {
                val currentCommentCopy = commentCopyDao.getComment(key)
                // The copy is the only record that work is pending. A successful run or a rollback
                // deletes it, so any later queued job for the same key finds nothing and reports
                // success.
                if (currentCommentCopy == null) {
                    // Just return success if we are not creating and don't have any copy of the comment
                    Result.success()
                } else {
                    if (currentCommentCopy.isCreate) {
                        createComment(
                            postKey = currentCommentCopy.postKey,
                            commentKey = key,
                            creatorKey = currentCommentCopy.creator,
                        )
                    } else {
                        updateComment(currentCommentCopy)
                    }
                }
            }
        } catch (e: Throwable) {
            // Rethrowing lets WorkManager mark the run as failed. Cancellation is rethrown without
            // being logged.
            if (e !is CancellationException) Timber.e(e)
            throw e
        }
    }

    @WorkerThread
    private fun updateComment(currentCommentCopy: CommentCopyEntity): Result {
        val commentKey = currentCommentCopy.key
        val commentCopyTextLinks = commentCopyDao.getCommentTextLinks(commentKey)
        val currentCommentData = commentDao.getCommentDataSync(commentKey)
            ?: throw IllegalArgumentException("Comment to update is null.")
        // The lookup starts from the comment's current links, keyed by link key. Its values are
        // typed Any so that copy entities can be mixed in. For example, if the current links are a
        // and c and the copy has a and b, the lookup ends up holding current a, current c, and b
        // with start and end set to -1.
        val textLinksLookup = currentCommentData.textLinks.associateBy { it.key }.toMutableMap<String, Any>()
        commentCopyTextLinks.forEach { currentCommentCopyTextLink ->
            if (!textLinksLookup.containsKey(currentCommentCopyTextLink.key)) {
                textLinksLookup[currentCommentCopyTextLink.key] = currentCommentCopyTextLink
                    .copy(start = -1, end = -1) // -1 means that this TextLink got deleted during update.
            }
        }
        // The request pairs the current local text with the copy's text. The copy's links are
        // passed as newTextLinks, and the merged lookup is passed as oldTextLinks.
        val updateJson = communityApi.getUpdateCommentJson(
            commentKey = commentKey,
            newContent = currentCommentData.text,
            newTextLinks = commentCopyTextLinks,
            oldContent = currentCommentCopy.text,
            oldTextLinks = textLinksLookup,
        )
        return try {
            // Tasks.await blocks this worker thread. Server-side failures arrive wrapped in an
            // ExecutionException.
            Tasks.await(communityApi.updateByJson(updateJson))
            commentCopyDao.delete(commentKey) // success
            Result.success()
        } catch (executionException: ExecutionException) {
            // A network failure keeps the copy and returns retry, so the next attempt resends the
            // same diff after backoff.
            if (executionException.cause is IOException) Result.retry()
            else {
                Timber.e(executionException)
                // For any other failure, the local comment is restored from the copy before the
                // job fails.
                rollbackOnUpdate(currentCommentCopy)
                Result.failure()
            }
        } catch (interruptedException: InterruptedException) {
            Timber.e(interruptedException)
            Result.retry()
        }
    }

    @WorkerThread
    private fun rollbackOnUpdate(currentCommentCopy: CommentCopyEntity) {
        val commentKey = currentCommentCopy.key
        // Each link and image saved in the copy is rebuilt as a live comment entity under the same
        // comment key.
        val textlinks = commentCopyDao.getCommentTextLinks(commentKey).map {
            CommentTextLinkEntity(
                key = it.key,
                commentKey = commentKey,
                itemId = it.itemId,
                itemType = it.itemType,
                text = it.text,
                start = it.start,
                end = it.end,
            )
        }
        val images = commentCopyDao.getCommentImages(commentKey).map {
            CommentImageEntity(
                key = it.key,
                commentKey = commentKey,
                position = it.position,
                url = it.url,
                isPlaceholder = it.isPlaceholder
            )
        }
        val commentData = commentDao.getCommentDataSync(commentKey)
            ?: throw IllegalArgumentException("Comment on rollback is null.")
        // The copy's text and links replace the local comment, and syncedAt is set to now.
        val rolledBackComment = commentData.comment.copy(
            text = currentCommentCopy.text,
            syncedAt = System.currentTimeMillis()
        )
        // The comment with its old text and saved children is written back. The copy is then
        // deleted, so queued jobs for this key become no-ops.
        commentDao.pruneAndInsert(rolledBackComment, images, textlinks)
        commentCopyDao.delete(commentKey)
    }

    @WorkerThread
    private fun createComment(postKey: String, commentKey: String, creatorKey: String): Result {
        val creator = userProfileDao.getProfileDataSync(creatorKey)
        // Without a profile or its language, the create request cannot be built. The new comment
        // is removed locally and the job fails.
        val locale = creator?.language ?: run {
            Timber.e("No profile found.")
            rollbackOnCreate(postKey, commentKey)
            return Result.failure()
        }
        val additionalLocales = creator.additionalLanguages
        // The stored location is used when present. Otherwise the dummy location from
        // LocationStorage is sent.
        val location = locationStorage.location ?: LocationStorage.getLocationDummy()
        val commentData = commentDao.getCommentDataSync(commentKey)
            ?: throw IllegalArgumentException("Comment to create is null.")
        val textLinksLookup = commentData.textLinks.associateBy { it.key }
        val addJson = communityApi.getCreateCommentJson(
            key = commentData.key,
            postKey = commentData.postKey,
            creatorKey = commentData.creator,
            creatorLanguageCode = locale,
            text = commentData.text,
            additionalLanguages = additionalLocales,
            textLinks = textLinksLookup,
            location = location
        )
        return try {
            // Success drops the copy, which is the marker that this comment still awaits creation.
            Tasks.await(communityApi.updateByJson(addJson))
            commentCopyDao.delete(commentKey) // success
            Result.success()
        } catch (executionException: ExecutionException) {
            if (executionException.cause is IOException) Result.retry()
            else {
                Timber.e(executionException)
                // A non-network failure undoes the local creation entirely.
                rollbackOnCreate(postKey, commentKey)
                Result.failure()
            }
        } catch (interruptedException: InterruptedException) {
            Timber.e(interruptedException)
            Result.retry()
        }
    }

    @WorkerThread
    private fun rollbackOnCreate(postKey: String, commentKey: String) {
        // The comment is first unlinked from its post, then deleted, and its copy removed last.
        postDao.deletePostComment(postKey, commentKey)
        commentDao.delete(commentKey)
        commentCopyDao.delete(commentKey)
    }

    companion object {
        /**
         * The prefix plus the comment key forms the unique work name. That name groups all jobs
         * for one comment.
         */
        private const val WORK_ID_PREFIX = "CommentUpdateWorkerName."
        private const val WORK_TAG = "community_comment_worker"
        private const val DATA_COMMENT_KEY = "DATA_COMMENT_KEY"

        @JvmStatic
        fun createOrUpdateComment(context: Context, commentKey: String): LiveData<WorkInfo> {
            val workerId = getWorkerId(commentKey)
            val data = Data.Builder().putString(DATA_COMMENT_KEY, commentKey).build()
            // The returned LiveData follows only the request enqueued by this call.
            return enqueue(context, workerId, data)
        }

        private fun enqueue(context: Context, workerId: String, data: Data): LiveData<WorkInfo> {
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
            // The job runs only with a connected network. Retries back off exponentially from 30
            // seconds, roughly doubling each attempt.
            val workRequest = OneTimeWorkRequestBuilder<CommentUpdateWorker>()
                .setConstraints(constraints)
                .setInputData(data)
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30, TimeUnit.SECONDS)
                .addTag(WORK_TAG)
                .build()
            val workManager = WorkManager.getInstance(context)
            // APPEND_OR_REPLACE queues the new request behind any unfinished job with the same
            // name, so edits to one comment are sent in order. If the existing chain has failed or
            // been cancelled, the new request starts a fresh chain instead.
            workManager.enqueueUniqueWork(
                workerId,
                ExistingWorkPolicy.APPEND_OR_REPLACE,
                workRequest
            )
            return workManager.getWorkInfoByIdLiveData(workRequest.id)
        }

        /**
         * Exposed so callers can look up or observe the unique work for a given comment key.
         */
        @JvmStatic
        fun getWorkerId(commentKey: String) = WORK_ID_PREFIX + commentKey
    }
}

/*
 * Uploads a locally created or edited community post to the backend in the background. A row in
 * the copy tables marks the post as pending and holds the last synced values, which serve as the
 * baseline for the update and the source for a rollback. createOrUpdatePost enqueues one worker
 * per post under the name from getWorkerId, and doWork loads the copy and branches on isCreate.
 * Both createPost and updatePost build JSON, wait on updateByJson, delete the copy on success, and
 * retry on I/O errors or interruption. On other errors, rollbackOnCreate drops the local post, and
 * rollbackOnUpdate restores the post from the copy.
 */
package com.lanrotro.plantix.repositories.community

import androidx.hilt.work.HiltWorker
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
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
import com.lanrotro.plantix.data.database.room.daos.PostCopyDao
import com.lanrotro.plantix.data.database.room.daos.PostDao
import com.lanrotro.plantix.data.database.room.daos.UserProfileDao
import com.lanrotro.plantix.data.database.room.entities.PostCopyEntity
import com.lanrotro.plantix.data.database.room.entities.PostCopyTextLinkEntity
import com.lanrotro.plantix.data.database.room.entities.PostImageEntity
import com.lanrotro.plantix.data.database.room.entities.PostTextLinkEntity
import com.lanrotro.plantix.data.firebase.CommunityApi
import com.lanrotro.plantix.location.LocationStorage
import java.io.IOException
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import timber.log.Timber

@HiltWorker
class PostUpdateWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted workerParams: WorkerParameters,
    val postDao: PostDao,
    val postCopyDao: PostCopyDao,
    val communityApi: CommunityApi,
    val locationStorage: LocationStorage,
    val userProfileDao: UserProfileDao
) : Worker(context, workerParams) {

    /**
     * A missing copy means nothing is pending for this post, for example because an earlier run
     * already uploaded it and deleted the copy, so the run succeeds without a network call.
     */
    override fun doWork(): Result {
        return runCatching {
            val postKey = inputData.getString(DATA_POST_KEY)
            if (postKey.isNullOrBlank()) {
                Timber.e(IllegalArgumentException("No post key set."))
                Result.failure()
            } else {
                val postCopy = postCopyDao.getPost(postKey = postKey)
                if (postCopy == null) {
                    Result.success()
                } else {
                    if (postCopy.isCreate) {
                        createPost(postCopy = postCopy)
                    } else {
                        updatePost(postCopy = postCopy)
                    }
                }
            }
        }.onFailure {
            // Exceptions thrown by the branches, such as a missing cached post, are logged here
            // unless they are cancellations, and are then rethrown to WorkManager.
            if (it !is CancellationException) {
                Timber.e(it)
            }
        }.getOrThrow()
    }

    /**
     * Title, text, tags and video URLs are read from the cached post as the new values and from
     * the copy as the last synced ones. A null video URL list on the copy counts as empty.
     */
    fun updatePost(postCopy: PostCopyEntity): Result {
        val postKey: String = postCopy.key
        val postLinksUpdate: List<PostCopyTextLinkEntity> = postCopyDao.getPostTextLinks(postKey = postKey)
        val cachedPostEntity = postDao.getPostDataSyncFor(postKey = postKey)
            ?: throw IllegalArgumentException("Post to update is null.")
        val postUpdate = with(cachedPostEntity) {
            // Starts from the cached post's links keyed by link key. Example: cached links a and b
            // with copy links b and c give a and b from the cache, plus c from the copy with start
            // and end set to -1.
            val textLinksSyncTracker: MutableMap<String, Any> =
                textLinks.associateBy { it.key }.toMutableMap<String, Any>()
            // Links unknown to the last synced state are tracked without a position.
            for (textLinkEntity: PostCopyTextLinkEntity in postLinksUpdate) {
                if (!textLinksSyncTracker.containsKey(textLinkEntity.key)) {
                    textLinksSyncTracker[textLinkEntity.key] = textLinkEntity.copy(start = -1, end = -1)
                }
            }

            val dataUpdate = communityApi.getUpdatePostJson(
                postKey = postKey,
                newTitle = title,
                newText = text,
                postLinkUpdates = postLinksUpdate,
                newTags = tags,
                lastSyncedTitle = postCopy.title,
                lastSyncedText = postCopy.text,
                postLinkLastSyncState = textLinksSyncTracker,
                lastSyncedTags = postCopy.tags,
                newVideoUrls = cachedPostEntity.videoUrls.toSet(),
                lastSyncedVideoUrls = postCopy.videoUrls?.toSet() ?: emptySet()
            )
            dataUpdate
        }

        return try {
            Tasks.await(communityApi.updateByJson(postUpdate))
            // The copy is deleted only after the upload succeeds, so on a retry the post is still
            // pending and the diff is rebuilt from the same baseline.
            postCopyDao.delete(postKey = postKey)
            Result.success()
        } catch (executionException: ExecutionException) {
            // Only an IOException cause is retried; any other backend error discards the local
            // edit through rollbackOnUpdate.
            if (executionException.cause is IOException) {
                Result.retry()
            } else {
                Timber.e(executionException)
                rollbackOnUpdate(postCopy)
                Result.failure()
            }
        } catch (interruptedException: InterruptedException) {
            Timber.e(interruptedException)
            Result.retry()
        }
    }

    /**
     * Rewrites the cached post with the copy's title, text and tags, and with the links and images
     * from the copy tables. It keeps the cached comments and sets syncedAt to now. The copy rows
     * must be read before the final delete, because they are the only source of the restored
     * values.
     */
    fun rollbackOnUpdate(postCopy: PostCopyEntity) {
        val postKey = postCopy.key
        val postLinkCopies = this.postCopyDao.getPostTextLinks(postKey = postKey).map {
            PostTextLinkEntity(
                key = it.key,
                postKey = postKey,
                text = it.text,
                itemId = it.itemId,
                itemType = it.itemType,
                start = it.start,
                end = it.end
            )
        }
        val postImages = postCopyDao.getPostImages(postKey = postKey).map {
            PostImageEntity(
                key = it.key,
                postKey = postKey,
                position = it.position,
                url = it.url,
                isPlaceholder = it.isPlaceholder
            )
        }
        // Throws when the cached post is gone; doWork logs and rethrows this.
        val cachedPostEntity = postDao.getPostDataSyncFor(postKey = postKey)
            ?: throw IllegalArgumentException("Can not rollback values without post.")
        val updatedPost = cachedPostEntity.post.copy(
            title = postCopy.title,
            text = postCopy.text,
            tags = postCopy.tags,
            syncedAt = System.currentTimeMillis()
        )
        postDao.pruneAndInsert(
            post = updatedPost,
            postImages = postImages,
            postLinks = postLinkCopies,
            postComments = cachedPostEntity.commentEntities
        )
        postCopyDao.delete(postKey = postKey)
    }


    /**
     * Title, text, creator, tags and links come from the cached post; source and video URLs come
     * from the copy; languages come from the creator's profile. A missing profile rolls the post
     * back and fails without a retry.
     */
    fun createPost(postCopy: PostCopyEntity): Result {
        val postKey: String = postCopy.key
        val creator: String = postCopy.creator
        val user = userProfileDao.getProfileDataSync(uid = creator) ?: run {
            Timber.e("No profile found.")
            rollbackOnCreate(postKey)
            return Result.failure()
        }
        val userLanguage = user.language
        val userAdditionalLanguages = user.additionalLanguages
        // With no stored location, a dummy location is sent instead of failing.
        val location = locationStorage.location ?: LocationStorage.getLocationDummy()
        val cachedPostEntity = postDao.getPostDataSyncFor(postKey = postKey)
            ?: throw IllegalArgumentException("Post to create is null.")
        val postTextLinksToPush = cachedPostEntity.textLinks.associateBy { it.key }
        val updateCreatePostJson = communityApi.getCreatePostJson(
            postKey = postKey,
            source = postCopy.source,
            creator = cachedPostEntity.creator,
            userLanguage = userLanguage,
            title = cachedPostEntity.title,
            text = cachedPostEntity.text,
            additionalLanguages = userAdditionalLanguages,
            postTextLinks = postTextLinksToPush,
            tags = cachedPostEntity.tags,
            location = location,
            videoUrls = postCopy.videoUrls?.toSet()
        )
        return try {
            Tasks.await(communityApi.updateByJson(updateCreatePostJson))
            postCopyDao.delete(postKey = postKey)
            Result.success()
        } catch (executionException: ExecutionException) {
            if (executionException.cause is IOException) {
                Result.retry()
            } else {
                Timber.e(executionException)
                rollbackOnCreate(postKey)
                Result.failure()
            }
        } catch (interruptedException: InterruptedException) {
            Timber.e(interruptedException)
            Result.retry()
        }
    }

    /**
     * Removes both the local post and its copy, so a later doWork for this key finds no copy and
     * succeeds.
     */
    fun rollbackOnCreate(postKey: String) {
        postDao.delete(key = postKey)
        postCopyDao.delete(postKey = postKey)
    }

    companion object {
        const val WORKER_TAG: String = "community_post_worker"
        const val DATA_POST_KEY: String = "DATA_POST_KEY"

        /**
         * Only the post key is passed. The worker reads everything else from the database when it
         * runs, so edits saved before it starts are included.
         */
        @JvmStatic
        fun createOrUpdatePost(context: Context, postKey: String): LiveData<WorkInfo> {
            val workerInputData = Data.Builder()
                .putString(DATA_POST_KEY, postKey)
                .build()
            return enqueue(
                context = context,
                uniqueWorkName = getWorkerId(postKey = postKey),
                data = workerInputData
            )
        }

        /**
         * Needs a network connection, backs off exponentially from 30 s and tags every request
         * with WORKER_TAG. With APPEND_OR_REPLACE, a new request for a post with pending work runs
         * after that work.
         */
        fun enqueue(
            context: Context,
            uniqueWorkName: String,
            data: Data
        ): LiveData<WorkInfo> {
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
            val uploadWorkRequest: OneTimeWorkRequest = OneTimeWorkRequestBuilder<PostUpdateWorker>()
                .setConstraints(constraints)
                .setInputData(data)
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30, TimeUnit.SECONDS)
                .addTag(WORKER_TAG)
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


        /**
         * Example: post key abc gives PostUpdateWorkerName.abc. Both workers use this name, so
         * work for one post runs in order, and work for different posts goes in separate queues.
         */
        @JvmStatic
        fun getWorkerId(postKey: String): String {
            return WORKER_NAME_PREFIX + postKey
        }

        private const val WORKER_NAME_PREFIX = "PostUpdateWorkerName."
    }
}

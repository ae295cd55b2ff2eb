/*
 * Runs one comment image upload as WorkManager work. uploadImage packs the keys, uri and position
 * into the input data and appends the request to the comment's unique work chain. doWork later
 * reads them back, uploads the file through PostImageUploadWorker.uploadCommunityImage and links
 * the resulting url with communityApi.addCommentImage. Both steps block with Tasks.await on the
 * worker's background thread, and the catch blocks turn their failures into a retry or a failure.
 */
package com.lanrotro.plantix.repositories.community

import android.content.Context
import android.net.Uri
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
import com.lanrotro.plantix.domain.community.CommentRepository
import com.lanrotro.plantix.forum.backend.datamodel.ImagesModel
import java.io.IOException
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import timber.log.Timber

/**
 * Uploads one image of a comment to the storage and links its url to the comment. Network errors
 * retry with backoff; on any other error the comment's placeholder images are dropped.
 */
class CommentImageUploadWorker(
    context: Context,
    workerParameters: WorkerParameters,
    private val commentRepository: CommentRepository,
    private val communityApi: CommunityApi,
) : Worker(context, workerParameters) {

    override fun doWork(): Result {
        val commentKey = inputData.getString(DATA_COMMENT_KEY)
        val imageKey = inputData.getString(DATA_IMAGE_KEY)
        val creator = inputData.getString(DATA_CREATOR)
        val uri = inputData.getString(DATA_URI)
        val position = inputData.getInt(DATA_POSITION, -1)
        // A retry cannot fix missing input, so the run fails at once. Position is not checked and
        // reads as -1 when absent.
        if (commentKey.isNullOrBlank() || imageKey.isNullOrBlank() || creator.isNullOrBlank() || uri.isNullOrBlank()) {
            Timber.e(IllegalArgumentException("Comment image upload without comment key, image key, creator or uri."))
            return Result.failure()
        }
        return try {
            val url = PostImageUploadWorker.uploadCommunityImage(ImagesModel.CHILD_COMMENT, commentKey, imageKey, creator, Uri.parse(uri), position)
            // The url is linked only after the upload has returned it.
            Tasks.await(communityApi.addCommentImage(commentKey, imageKey, position, url))
            Result.success()
        } catch (e: ExecutionException) {
            // Tasks.await wraps a failed task's exception in ExecutionException, so the cause
            // tells network trouble apart. An IOException retries under the exponential backoff
            // set in uploadImage (30 s, 60 s, 120 s and so on), and anything else is final.
            if (e.cause is IOException) {
                Result.retry()
            } else {
                Timber.e(e)
                // This runs only after a non-network failure; a retried run keeps the comment's
                // placeholders.
                commentRepository.deleteAllPlaceholderImages(commentKey)
                Result.failure()
            }
        } catch (e: InterruptedException) {
            Timber.e(e)
            // An interrupted wait is not a failed upload, so the run is retried.
            Result.retry()
        }
    }

    companion object {
        private const val DATA_COMMENT_KEY = "DATA_COMMENT_KEY"
        private const val DATA_IMAGE_KEY = "DATA_IMAGE_KEY"
        private const val DATA_CREATOR = "DATA_CREATOR"
        private const val DATA_URI = "DATA_URI"
        private const val DATA_POSITION = "DATA_POSITION"

        @JvmStatic
        fun uploadImage(context: Context, commentKey: String, imageKey: String, creator: String, uri: Uri, position: Int): LiveData<WorkInfo> {
            // The request runs only with a connection, and the tag lets all comment image uploads
            // be looked up together.
            val request = OneTimeWorkRequestBuilder<CommentImageUploadWorker>()
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .setInputData(
                    Data.Builder()
                        .putString(DATA_COMMENT_KEY, commentKey)
                        .putString(DATA_IMAGE_KEY, imageKey)
                        .putString(DATA_CREATOR, creator)
                        .putString(DATA_URI, uri.toString())
                        .putInt(DATA_POSITION, position)
                        .build()
                )
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30, TimeUnit.SECONDS)
                .addTag("community_comment_worker")
                .build()
            // Appended to the comment's update chain, so the image is linked to a comment that exists.
            WorkManager.getInstance(context).enqueueUniqueWork(CommentUpdateWorker.getWorkerId(commentKey), ExistingWorkPolicy.APPEND_OR_REPLACE, request)
            // This observes the request by its own id, not the whole chain, so callers see only
            // this image's state.
            return WorkManager.getInstance(context).getWorkInfoByIdLiveData(request.id)
        }
    }
}

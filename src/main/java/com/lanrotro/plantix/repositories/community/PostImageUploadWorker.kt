/*
 * Runs one post image upload as WorkManager work and holds the shared upload helper. uploadImage
 * packs the keys, uri and position into input data and appends the request to the post's unique
 * chain. doWork reads them back, calls uploadCommunityImage and links the url with
 * communityApi.addPostImage, turning failures into a retry or a failure. The comment and profile
 * upload workers also call uploadCommunityImage with their own child reference; it blocks on
 * Tasks.await, so it must run off the main thread.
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
import com.google.firebase.storage.FirebaseStorage
import com.lanrotro.plantix.data.firebase.CommunityApi
import com.lanrotro.plantix.data.firebase.CommunityImageUploadTask
import com.lanrotro.plantix.domain.community.PostRepository
import com.lanrotro.plantix.forum.backend.datamodel.ImagesModel
import java.io.IOException
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import timber.log.Timber

/**
 * Uploads one image of a post to the storage and links its url to the post. Network errors retry
 * with backoff; on any other error the post's placeholder images are dropped.
 */
class PostImageUploadWorker(
    context: Context,
    workerParameters: WorkerParameters,
    private val postRepository: PostRepository,
    private val communityApi: CommunityApi,
) : Worker(context, workerParameters) {

    override fun doWork(): Result {
        val postKey = inputData.getString(DATA_POST_KEY)
        val imageKey = inputData.getString(DATA_IMAGE_KEY)
        val creator = inputData.getString(DATA_CREATOR)
        val uri = inputData.getString(DATA_URI)
        val position = inputData.getInt(DATA_POSITION, -1)
        // Input that is missing or blank fails the run without a retry. Position falls back to -1
        // when absent and is not checked.
        if (postKey.isNullOrBlank() || imageKey.isNullOrBlank() || creator.isNullOrBlank() || uri.isNullOrBlank()) {
            Timber.e(IllegalArgumentException("Post image upload without post key, image key, creator or uri."))
            return Result.failure()
        }
        return try {
            val url = uploadCommunityImage(ImagesModel.CHILD_POST, postKey, imageKey, creator, Uri.parse(uri), position)
            // The url is written to the post only after both the upload and the url lookup have
            // succeeded.
            Tasks.await(communityApi.addPostImage(postKey, imageKey, position, url))
            Result.success()
        } catch (e: ExecutionException) {
            // Tasks.await reports a failed task as an ExecutionException whose cause is the task's
            // error. An IOException retries with the backoff from uploadImage, which starts at 30
            // seconds and doubles; every other cause ends the run.
            if (e.cause is IOException) {
                Result.retry()
            } else {
                Timber.e(e)
                // Placeholders are dropped only on a final failure, never before a retry.
                postRepository.deleteAllPlaceholderImages(postKey)
                Result.failure()
            }
        } catch (e: InterruptedException) {
            Timber.e(e)
            // Interruption is treated as transient and retried.
            Result.retry()
        }
    }

    companion object {
        private const val DATA_POST_KEY = "DATA_POST_KEY"
        private const val DATA_IMAGE_KEY = "DATA_IMAGE_KEY"
        private const val DATA_CREATOR = "DATA_CREATOR"
        private const val DATA_URI = "DATA_URI"
        private const val DATA_POSITION = "DATA_POSITION"

        @JvmStatic
        fun uploadImage(context: Context, postKey: String, imageKey: String, creator: String, uri: Uri, position: Int): LiveData<WorkInfo> {
            // The request needs a connected network, and the tag groups the post image uploads.
            val request = OneTimeWorkRequestBuilder<PostImageUploadWorker>()
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .setInputData(
                    Data.Builder()
                        .putString(DATA_POST_KEY, postKey)
                        .putString(DATA_IMAGE_KEY, imageKey)
                        .putString(DATA_CREATOR, creator)
                        .putString(DATA_URI, uri.toString())
                        .putInt(DATA_POSITION, position)
                        .build()
                )
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30, TimeUnit.SECONDS)
                .addTag("community_post_worker")
                .build()
            // Appended to the post's update chain, so the image is linked to a post that exists.
            WorkManager.getInstance(context).enqueueUniqueWork(PostUpdateWorker.getWorkerId(postKey), ExistingWorkPolicy.APPEND_OR_REPLACE, request)
            // The returned LiveData follows this single request by its id.
            return WorkManager.getInstance(context).getWorkInfoByIdLiveData(request.id)
        }

        /**
         * Uploads the image to IMAGES/childRef/key/imageKey/ORIGINAL and answers its download url.
         */
        @JvmStatic
        fun uploadCommunityImage(childRef: String, key: String, imageKey: String, userId: String, uri: Uri, position: Int): String {
            // The upload must finish first, because the download url is asked of the stored object
            // and the lookup needs the file to exist.
            Tasks.await(CommunityImageUploadTask(key, childRef, imageKey, userId, uri, position).execute())
            // userId and position go only to the upload task; the storage path is built from
            // childRef, key and imageKey alone.
            val reference = FirebaseStorage.getInstance().getReference(ImagesModel.REFERENCE)
                .child(childRef).child(key).child(imageKey).child("ORIGINAL")
            return Tasks.await(reference.downloadUrl).toString()
        }
    }
}

/*
 * Runs a profile photo upload as WorkManager work. uploadUserImage stores the uid, the image uri
 * string and the previous url as input and appends the request to the profile's unique chain.
 * doWork uploads the photo through PostImageUploadWorker.uploadCommunityImage, then writes the url
 * to the backend profile and after that to the local repository.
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
import com.lanrotro.plantix.domain.community.UserProfileRepository
import com.lanrotro.plantix.forum.backend.datamodel.ImagesModel
import java.io.IOException
import java.util.UUID
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import timber.log.Timber

/**
 * Uploads a new profile photo to the storage and sets its url on the profile. Network errors retry
 * with backoff; on any other error the profile gets its old photo back.
 */
class ProfileImageUploadWorker(
    context: Context,
    workerParams: WorkerParameters,
    private val userProfileRepository: UserProfileRepository,
    private val communityApi: CommunityApi,
) : Worker(context, workerParams) {

    override fun doWork(): Result {
        val uid = inputData.getString(DATA_UID)
        val image = inputData.getString(DATA_IMAGE)
        val oldImageUrl = inputData.getString(DATA_OLD_IMAGE_URL)
        // Only uid and image are required. The old url may be absent, and a missing required value
        // fails the run without a retry.
        if (uid.isNullOrBlank() || image.isNullOrBlank()) {
            Timber.e(IllegalArgumentException("Profile image upload without user id or image."))
            return Result.failure()
        }
        return try {
            // Each run draws a fresh random image key, so a retried run stores the file under a
            // new key. The uid serves as both the path key and the uploader, and position is fixed
            // at 0.
            val url = PostImageUploadWorker.uploadCommunityImage(ImagesModel.CHILD_PROFILE_PHOTO, uid, UUID.randomUUID().toString(), uid, Uri.parse(image), 0)
            Tasks.await(communityApi.setProfileImage(uid, url))
            // The local profile is updated only after the backend has accepted the url.
            userProfileRepository.setUserImage(uid, url)
            Result.success()
        } catch (e: ExecutionException) {
            if (e.cause is IOException) {
                Result.retry()
            } else {
                Timber.e(e)
                // A final, non-network failure writes back the url that was passed as oldImageUrl
                // when the upload was scheduled. A retry leaves the profile as it is.
                userProfileRepository.setUserImage(uid, oldImageUrl ?: "")
                Result.failure()
            }
        } catch (e: InterruptedException) {
            Timber.e(e)
            // An interrupted wait is retried like a network error.
            Result.retry()
        }
    }

    companion object {
        private const val DATA_UID = "DATA_UID"
        private const val DATA_IMAGE = "DATA_IMAGE"
        private const val DATA_OLD_IMAGE_URL = "DATA_OLD_IMAGE_URL"

        @JvmStatic
        fun uploadUserImage(context: Context, uid: String, image: String, oldImageUrl: String?): LiveData<WorkInfo> {
            val request = OneTimeWorkRequestBuilder<ProfileImageUploadWorker>()
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .setInputData(
                    Data.Builder()
                        .putString(DATA_UID, uid)
                        .putString(DATA_IMAGE, image)
                        .putString(DATA_OLD_IMAGE_URL, oldImageUrl)
                        .build()
                )
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30, TimeUnit.SECONDS)
                .addTag("community_profile_worker")
                .build()
            // Appended to the profile's update chain, so the photo follows the profile update.
            WorkManager.getInstance(context).enqueueUniqueWork(ProfileUpdateWorker.getWorkerId(uid), ExistingWorkPolicy.APPEND_OR_REPLACE, request)
            return WorkManager.getInstance(context).getWorkInfoByIdLiveData(request.id)
        }
    }
}

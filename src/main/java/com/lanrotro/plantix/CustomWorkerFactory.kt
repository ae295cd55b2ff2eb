/*
 * Builds WorkManager workers with their repositories, API services and exception handlers passed
 * in through the constructor. The default factory can only reach a worker's (Context,
 * WorkerParameters) constructor by reflection, which is why this one is needed. WorkManager calls
 * createWorker with the class name stored for a work request, and a string match picks the
 * constructor. Each dependency is fetched from InjectorUtils, the APIClient singleton or a
 * getInstance call at that moment. The factory keeps no fields, so every call builds a new worker
 * and new CaughtExceptionHandlerImpl objects, and names it does not know yield null.
 */
package com.lanrotro.plantix

import android.content.Context

import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters

import com.lanrotro.plantix.core.LocalizedResourcesProviderImpl
import com.lanrotro.plantix.data.api.APIClient
import com.lanrotro.plantix.di.InjectorUtils
import com.lanrotro.plantix.fcm.community.CommunityNotificationsWorker
import com.lanrotro.plantix.fcm.topic.CropTopicWorker
import com.lanrotro.plantix.forum.firebase.crash.CaughtExceptionHandlerImpl
import com.lanrotro.plantix.repositories.UserRepositoryImpl
import com.lanrotro.plantix.repositories.community.CommentFetchWorker
import com.lanrotro.plantix.repositories.community.CommentImageUploadWorker
import com.lanrotro.plantix.repositories.community.CommentUpdateWorker
import com.lanrotro.plantix.repositories.community.CommentVoteUpdateWorker
import com.lanrotro.plantix.repositories.community.PopularPostNotificationWorker
import com.lanrotro.plantix.repositories.community.PostFetchWorker
import com.lanrotro.plantix.repositories.community.PostImageUploadWorker
import com.lanrotro.plantix.repositories.community.PostUpdateWorker
import com.lanrotro.plantix.repositories.community.PostVoteUpdateWorker
import com.lanrotro.plantix.repositories.community.ProfileFetchWorker
import com.lanrotro.plantix.repositories.community.ProfileImageUploadWorker
import com.lanrotro.plantix.repositories.community.ProfileUpdateWorker
import com.lanrotro.plantix.repositories.community.UserFollowUpdateWorker
import com.lanrotro.plantix.repositories.sade.ConfirmPreOrderWorker
import com.lanrotro.plantix.ui.imagepager.ImageDownloadWorker
import com.lanrotro.plantix.weather.worker.WeatherDailyNotificationWorker
import com.lanrotro.plantix.workers.diagnosis.ImageMetaUploadWorker
import com.lanrotro.plantix.workers.diagnosis.ImageUploadWorker
import com.lanrotro.plantix.workers.sade.ConfirmHerbicideOrderWorker

/**
 * Stateless, so one instance can serve every worker creation; it only takes effect once it is set
 * as the worker factory in WorkManager's Configuration.
 */
class CustomWorkerFactory : WorkerFactory() {
    /**
     * workerClassName is the fully qualified name saved with the request, for example the value of
     * ImageUploadWorker::class.java.name. appContext is passed straight to each worker and also to
     * LocalizedResourcesProviderImpl.getInstance. Returning null hands creation back to
     * WorkManager, which then falls back to building the class by reflection through its
     * two-argument constructor.
     */
    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters
    ): ListenableWorker? {

        // Branches are plain string equality checks tried from the top, and the first match wins.
        // A worker's ::class.java.name changes if the class is renamed or moved. Requests already
        // persisted under another name reach else unless that name is listed as a literal alias,
        // as the two diagnosis branches do.
        return when (workerClassName) {

            // Module Diagnosis
            ImageUploadWorker::class.java.name, "com.lanrotro.plantix.diagnosis.workers.ImageUploadWorker" ->
                ImageUploadWorker(
                    appContext,
                    workerParameters,
                    accountActivityRepo = InjectorUtils.getAccountActivityRepository(),
                    imageRepo = InjectorUtils.getDiagnosisImageRepo()
                )

            // Like the branch above, this one also accepts a literal name in a diagnosis.workers
            // package, so a stored request carrying that string is built as this class.
            // ImageMetaUploadWorker takes only the diagnosis image repository, passed positionally
            // rather than by parameter name.
            ImageMetaUploadWorker::class.java.name, "com.lanrotro.plantix.diagnosis.workers.ImageMetaUploadWorker" ->
                ImageMetaUploadWorker(
                    appContext,
                    workerParameters,
                    InjectorUtils.getDiagnosisImageRepo()
                )

            // CropTopicWorker gets the ape API service straight from the APIClient singleton
            // rather than through InjectorUtils, together with the user and focus crop
            // repositories from InjectorUtils.
            CropTopicWorker::class.java.name ->
                CropTopicWorker(
                    appContext,
                    workerParameters,
                    apeApi = APIClient.getInstance().apeAPIService,
                    userRepo = InjectorUtils.getUserRepo(),
                    focusCropRepository = InjectorUtils.getFocusCropRepo(),
                    exceptionHandler = CaughtExceptionHandlerImpl()
                )

            // Every comment worker below receives InjectorUtils.getCommentRepo(). The vote updater
            // also needs a user repository, which it takes from UserRepositoryImpl.getInstance()
            // rather than InjectorUtils.getUserRepo().
            CommentVoteUpdateWorker::class.java.name ->
                CommentVoteUpdateWorker(
                    appContext,
                    workerParameters,
                    commentRepository = InjectorUtils.getCommentRepo(),
                    userRepo = UserRepositoryImpl.getInstance(),
                    exceptionHandler = CaughtExceptionHandlerImpl()
                )

            CommentFetchWorker::class.java.name ->
                CommentFetchWorker(
                    appContext,
                    workerParameters,
                    commentRepository = InjectorUtils.getCommentRepo(),
                    exceptionHandler = CaughtExceptionHandlerImpl()
                )

            CommentUpdateWorker::class.java.name ->
                CommentUpdateWorker(
                    appContext,
                    workerParameters,
                    commentRepository = InjectorUtils.getCommentRepo(),
                    exceptionHandler = CaughtExceptionHandlerImpl()
                )

            CommentImageUploadWorker::class.java.name -> CommentImageUploadWorker(
                appContext,
                workerParameters,
                commentRepository = InjectorUtils.getCommentRepo(),
                exceptionHandler = CaughtExceptionHandlerImpl()
            )

            // Post workers read InjectorUtils.getPostRepository(). The image upload, vote and
            // update workers further down also receive InjectorUtils.getCommunityApi(), while the
            // fetch worker does not.
            PostFetchWorker::class.java.name ->
                PostFetchWorker(
                    appContext,
                    workerParameters,
                    postRepository = InjectorUtils.getPostRepository(),
                    exceptionHandler = CaughtExceptionHandlerImpl()
                )

            // PopularPostNotificationWorker is given no exception handler. Its community API
            // service comes from APIClient.getInstance() instead of
            // InjectorUtils.getCommunityApi(), and it combines the user, community filter, post
            // and focus crop repositories.
            PopularPostNotificationWorker::class.java.name ->
                PopularPostNotificationWorker(
                    appContext, workerParameters,
                    userProfileRepository = InjectorUtils.getUserRepo(),
                    filterRepository = InjectorUtils.getCommunityFilterRepo(),
                    postRepository = InjectorUtils.getPostRepository(),
                    focusCropRepository = InjectorUtils.getFocusCropRepo(),
                    communityAPIService = APIClient.getInstance().communityAPIService
                )

            PostImageUploadWorker::class.java.name ->
                PostImageUploadWorker(
                    appContext,
                    workerParameters,
                    postRepository = InjectorUtils.getPostRepository(),
                    communityApi = InjectorUtils.getCommunityApi(),
                    exceptionHandler = CaughtExceptionHandlerImpl()
                )

            // The vote worker is the only post worker here that also gets the user repository,
            // taken from InjectorUtils.getUserRepo().
            PostVoteUpdateWorker::class.java.name ->
                PostVoteUpdateWorker(
                    appContext,
                    workerParameters,
                    userRepo = InjectorUtils.getUserRepo(),
                    postRepository = InjectorUtils.getPostRepository(),
                    communityApi = InjectorUtils.getCommunityApi(),
                    exceptionHandler = CaughtExceptionHandlerImpl()
                )

            PostUpdateWorker::class.java.name ->
                PostUpdateWorker(
                    appContext,
                    workerParameters,
                    postRepository = InjectorUtils.getPostRepository(),
                    communityApi = InjectorUtils.getCommunityApi(),
                    exceptionHandler = CaughtExceptionHandlerImpl()
                )

            PopularPostNotificationWorker::class.java.name ->
                PopularPostNotificationWorker(
                    appContext, workerParameters,
                    userProfileRepository = InjectorUtils.getUserRepo(),
                    filterRepository = InjectorUtils.getCommunityFilterRepo(),
                    postRepository = InjectorUtils.getPostRepository(),
                    focusCropRepository = InjectorUtils.getFocusCropRepo(),
                    communityAPIService = APIClient.getInstance().communityAPIService
                )

            // Profile workers share InjectorUtils.getProfileRepo(); the image upload and update
            // workers also receive the community API, while the fetch worker gets only the
            // repository and handler.
            ProfileImageUploadWorker::class.java.name ->
                ProfileImageUploadWorker(
                    appContext,
                    workerParameters,
                    profileRepository = InjectorUtils.getProfileRepo(),
                    communityApi = InjectorUtils.getCommunityApi(),
                    exceptionHandler = CaughtExceptionHandlerImpl()
                )

            ProfileFetchWorker::class.java.name ->
                ProfileFetchWorker(
                    appContext, workerParameters,
                    profileRepository = InjectorUtils.getProfileRepo(),
                    exceptionHandler = CaughtExceptionHandlerImpl()
                )

            // ProfileUpdateWorker is the one profile worker given a user repository, and like
            // CommentVoteUpdateWorker it takes it from UserRepositoryImpl.getInstance().
            ProfileUpdateWorker::class.java.name ->
                ProfileUpdateWorker(
                    appContext, workerParameters,
                    profileRepository = InjectorUtils.getProfileRepo(),
                    userRepo = UserRepositoryImpl.getInstance(),
                    communityApi = InjectorUtils.getCommunityApi(),
                    exceptionHandler = CaughtExceptionHandlerImpl()
                )

            // UserFollowUpdateWorker works through its own follow repository from
            // InjectorUtils.getFollowRepo(), together with the community API.
            UserFollowUpdateWorker::class.java.name ->
                UserFollowUpdateWorker(
                    appContext, workerParameters,
                    userFollowRepository = InjectorUtils.getFollowRepo(),
                    communityApi = InjectorUtils.getCommunityApi(),
                    exceptionHandler = CaughtExceptionHandlerImpl()
                )

            // CommunityNotificationsWorker receives the post, comment and profile repositories
            // alongside the FCM notification repository, so it can reach all three kinds of
            // community data from one worker.
            CommunityNotificationsWorker::class.java.name ->
                CommunityNotificationsWorker(
                    appContext, workerParameters,
                    postRepository = InjectorUtils.getPostRepository(),
                    commentRepository = InjectorUtils.getCommentRepo(),
                    profileRepository = InjectorUtils.getProfileRepo(),
                    fcmNotificationRepository = InjectorUtils.getFcmNotificationRepo(),
                    exceptionHandler = CaughtExceptionHandlerImpl()
                )

            // ConfirmPreOrderWorker talks to the sade API service from APIClient directly.
            // ConfirmHerbicideOrderWorker, the next branch, instead goes through
            // InjectorUtils.getSadeRepository() and is given no exception handler.
            ConfirmPreOrderWorker::class.java.name ->
                ConfirmPreOrderWorker(
                    appContext, workerParameters,
                    sadeApiService = APIClient.getInstance().sadeAPIService,
                    exceptionHandler = CaughtExceptionHandlerImpl()
                )

            // Sade Module
            ConfirmHerbicideOrderWorker::class.java.name ->
                ConfirmHerbicideOrderWorker(
                    appContext, workerParameters,
                    sadeRepository = InjectorUtils.getSadeRepository()
                )

            // ImageDownloadWorker
            ImageDownloadWorker::class.java.name ->
                ImageDownloadWorker(
                    appContext, workerParameters,
                    localizedResourcesProvider = LocalizedResourcesProviderImpl.getInstance(appContext, InjectorUtils.getUserRepo()),
                    exceptionHandler = CaughtExceptionHandlerImpl()
                )

            // Weather Daily Update Worker
            WeatherDailyNotificationWorker::class.java.name -> {
                // The user repository is fetched once into a local, so the same reference goes
                // both to the worker and to LocalizedResourcesProviderImpl.getInstance. The
                // ImageDownloadWorker branch above calls getUserRepo() inline, and only for the
                // provider.
                val userRepository = InjectorUtils.getUserRepo()
                // This block is the only branch that needs a local before construction. Its braces
                // make the constructed worker the last expression, and therefore the value the
                // when returns.
                WeatherDailyNotificationWorker(
                    appContext, workerParameters,
                    userRepository = userRepository,
                    weatherRepository = InjectorUtils.getWeatherRepo(),
                    localizedResourcesProvider = LocalizedResourcesProviderImpl.getInstance(appContext, userRepository)
                )
            }

            else -> null
        }
    }

}

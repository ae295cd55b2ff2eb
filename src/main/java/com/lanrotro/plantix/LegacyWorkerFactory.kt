/*
 * Builds WorkManager workers from the class name stored with each job. Six community workers are
 * constructed directly, and their repositories and API come from the application-wide Hilt graph
 * through the nested entry point. Any other name is looked up in the legacy mapping list. A match
 * is handed to the Hilt worker factory under its current class name. A name that matches neither
 * yields null, and that includes a current destination name itself.
 */
package com.lanrotro.plantix

import android.content.Context
import androidx.hilt.work.HiltWorkerFactory
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import com.lanrotro.plantix.data.firebase.CommunityApi
import com.lanrotro.plantix.domain.app.usecase.GetUserIdUseCase
import com.lanrotro.plantix.domain.community.CommentRepository
import com.lanrotro.plantix.domain.community.PostRepository
import com.lanrotro.plantix.domain.community.UserProfileRepository
import com.lanrotro.plantix.repositories.community.CommentImageUploadWorker
import com.lanrotro.plantix.repositories.community.CommentVoteUpdateWorker
import com.lanrotro.plantix.repositories.community.PostImageUploadWorker
import com.lanrotro.plantix.repositories.community.PostVoteUpdateWorker
import com.lanrotro.plantix.repositories.community.ProfileImageUploadWorker
import com.lanrotro.plantix.repositories.community.ProfileUpdateWorker
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent

/**
 * Creates the community workers directly and maps the legacy class names of
 * renamed workers to their current classes, created by the [HiltWorkerFactory].
 */
class LegacyWorkerFactory(private val hiltWorkerFactory: HiltWorkerFactory): WorkerFactory() {
    /**
     * Each entry sends work saved under any of its legacy names to one current class. For example,
     * a job stored as com.lanrotro.plantix.workers.diagnosis.ImageUploadWorker is created as
     * data.repositories.worker.ImageUploadWorker. The lookup takes the first hit, so a name listed
     * under two entries would always go to the earlier one.
     */
    private val workerMappings = listOf(
        Mapping(
            "com.lanrotro.plantix.data.repositories.worker.ImageUploadWorker",
            listOf(
                "com.lanrotro.plantix.data.repositories.worker.ImageUploadV2Worker",
                "com.lanrotro.plantix.diagnosis.workers.ImageUploadWorker",
                "com.lanrotro.plantix.workers.diagnosis.ImageUploadWorker",
            )
        ),
        Mapping(
            "com.lanrotro.plantix.data.repositories.worker.ImageMetaUploadWorker",
            listOf(
                "com.lanrotro.plantix.data.repositories.worker.ImageMetaUploadV2Worker",
                "com.lanrotro.plantix.diagnosis.workers.ImageMetaUploadWorker",
                "com.lanrotro.plantix.data.workers.diagnosis.ImageMetaUploadWorker",
            )
        ),
        Mapping(
            "com.lanrotro.plantix.data.repositories.worker.DukaanProductRequestTimeoutWorker",
            listOf(
                "com.lanrotro.plantix.partner_dukaan.product_request.worker.DukaanProductRequestTimeoutWorker"
            )
        )
    )

    /**
     * Checks the community workers first and the legacy mappings second, so a community class name
     * never reaches the mapping list.
     */
    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters
    ): ListenableWorker? {
        // The six community workers are matched by exact fully qualified class name. They are
        // built here by hand rather than through hiltWorkerFactory.
        return if (workerClassName == CommentVoteUpdateWorker::class.java.name) {
            // The entry point is resolved inside each branch, so the dependency lookup happens
            // only when one of the community workers is actually requested.
            val dependencies = EntryPointAccessors.fromApplication(
                appContext,
                WorkerDependenciesProvider::class.java
            )
            // Arguments are positional here, so their order must match the constructor:
            // repository, then user id use case, then API.
            CommentVoteUpdateWorker(
                appContext,
                workerParameters,
                dependencies.commentRepository,
                dependencies.getUserIdUseCase,
                dependencies.communityApi
            )
        } else if (workerClassName == CommentImageUploadWorker::class.java.name) {
            val dependencies = EntryPointAccessors.fromApplication(
                appContext,
                WorkerDependenciesProvider::class.java
            )
            CommentImageUploadWorker(
                context = appContext,
                workerParameters = workerParameters,
                commentRepository = dependencies.commentRepository,
                communityApi = dependencies.communityApi
            )
        } else if (workerClassName == PostImageUploadWorker::class.java.name) {
            val dependencies = EntryPointAccessors.fromApplication(
                appContext,
                WorkerDependenciesProvider::class.java
            )
            PostImageUploadWorker(
                context = appContext,
                workerParameters = workerParameters,
                postRepository = dependencies.postRepository,
                communityApi = dependencies.communityApi
            )
        } else if (workerClassName == PostVoteUpdateWorker::class.java.name) {
            val dependencies = EntryPointAccessors.fromApplication(
                appContext,
                WorkerDependenciesProvider::class.java
            )
            // Unlike the comment vote worker, this positional list puts the user id use case
            // before the repository.
            PostVoteUpdateWorker(
                appContext,
                workerParameters,
                dependencies.getUserIdUseCase,
                dependencies.postRepository,
                dependencies.communityApi,
            )
        } else if (workerClassName == ProfileImageUploadWorker::class.java.name) {
            val dependencies = EntryPointAccessors.fromApplication(
                appContext,
                WorkerDependenciesProvider::class.java
            )
            // This worker's parameters argument is named workerParams, not workerParameters as in
            // the other upload workers.
            ProfileImageUploadWorker(
                context = appContext,
                workerParams = workerParameters,
                userProfileRepository = dependencies.userProfileRepository,
                communityApi = dependencies.communityApi
            )
        } else if (workerClassName == ProfileUpdateWorker::class.java.name) {
            // Same lookup as the other branches, written as a let chain.
            EntryPointAccessors.fromApplication(appContext, WorkerDependenciesProvider::class.java)
                .let { ProfileUpdateWorker(appContext, workerParameters, it.userProfileRepository, it.communityApi) }
        }else {
            workerMappings.firstOrNull {
                // Plain string equality against each list, so the stored name must match exactly,
                // including package and case.
                workerClassName in it.legacyClassNames
            }?.let { mapping ->
                hiltWorkerFactory.createWorker(
                    appContext, mapping.destinationClassName, workerParameters
                )
            }
        }
    }

    /**
     * Pairs one current worker class name with the old names it replaces.
     */
    private data class Mapping(
        val destinationClassName: String,
        val legacyClassNames: List<String>
    )

    /**
     * Installed in the singleton component, so every property below resolves from the
     * application-wide graph. Each type needs a binding there for the Hilt build to succeed.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface WorkerDependenciesProvider {
        val commentRepository: CommentRepository
        val postRepository: PostRepository
        val userProfileRepository: UserProfileRepository
        val communityApi: CommunityApi
        val getUserIdUseCase: GetUserIdUseCase
    }
}

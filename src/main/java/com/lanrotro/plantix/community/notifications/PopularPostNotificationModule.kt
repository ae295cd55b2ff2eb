/*
 * Hilt bindings in the singleton component that build the popular-post notification handler and
 * the three use cases it takes. None of the providers is scoped, so each injection builds new
 * instances. providePopularPostNotificationHandler gets the use cases from the providers above,
 * together with the repositories, location storage, image downloader and navigation from the
 * graph. It returns the PopularPostNotificationHandlerImpl behind the
 * PopularPostNotificationHandler interface.
 */
package com.lanrotro.plantix.community.notifications

import android.app.Application
import com.lanrotro.plantix.core.BuildInformation
import com.lanrotro.plantix.core.LocalizedResourcesProvider
import com.lanrotro.plantix.core.community.CommunityNotificationNavigation
import com.lanrotro.plantix.core.community.PopularPostNotificationHandler
import com.lanrotro.plantix.data.api.APIClient
import com.lanrotro.plantix.domain.app.usecase.GetUserIdUseCase
import com.lanrotro.plantix.domain.community.CommunityFilterRepository
import com.lanrotro.plantix.domain.community.PostRepository
import com.lanrotro.plantix.domain.community.usecase.GetLastShownPopularPostKeysUseCase
import com.lanrotro.plantix.domain.community.usecase.GetPopularPostKeysUseCase
import com.lanrotro.plantix.domain.community.usecase.StoreLastShownPopularPostKeyUseCase
import com.lanrotro.plantix.domain.focus_crop.FocusCropRepository
import com.lanrotro.plantix.domain.settings.AppSettings
import com.lanrotro.plantix.image_download.ImageDownloader
import com.lanrotro.plantix.location.LocationStorage
import com.lanrotro.plantix.tracking.AnalyticsService
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Bindings of the popular-post notification that the popular-post send worker shows.
 */
@Module
@InstallIn(SingletonComponent::class)
object PopularPostNotificationModule {

    /**
     * Builds the use case from the API client, the app settings, the community filter repository
     * and the build information; the filter repository is the same type the handler receives.
     */
    @Provides
    fun provideGetPopularPostKeysUseCase(
        apiClient: APIClient,
        appSettings: AppSettings,
        filterRepository: CommunityFilterRepository,
        buildInformation: BuildInformation,
    ) = GetPopularPostKeysUseCase(apiClient, appSettings, filterRepository, buildInformation)

    /**
     * This use case and the one below both wrap the injected PostRepository, the same type the
     * handler also receives directly.
     */
    @Provides
    fun provideGetLastShownPopularPostKeysUseCase(postRepository: PostRepository) =
        GetLastShownPopularPostKeysUseCase(postRepository)

    @Provides
    fun provideStoreLastShownPopularPostKeyUseCase(postRepository: PostRepository) =
        StoreLastShownPopularPostKeyUseCase(postRepository)

    /**
     * The return type is the interface, so the graph binds PopularPostNotificationHandler and
     * consumers never see the Impl. The arguments are passed by position, so their order must
     * follow the constructor's parameter list.
     */
    @Provides
    fun providePopularPostNotificationHandler(
        application: Application,
        getUserId: GetUserIdUseCase,
        getLastShownPopularPostKeys: GetLastShownPopularPostKeysUseCase,
        storeLastShownPopularPostKey: StoreLastShownPopularPostKeyUseCase,
        getPopularPostKeys: GetPopularPostKeysUseCase,
        analyticsService: AnalyticsService,
        filterRepository: CommunityFilterRepository,
        postRepository: PostRepository,
        focusCropRepository: FocusCropRepository,
        locationStorage: LocationStorage,
        localizedResourcesProvider: LocalizedResourcesProvider,
        imageDownloader: ImageDownloader,
        navigation: CommunityNotificationNavigation,
        buildInformation: BuildInformation,
    ): PopularPostNotificationHandler = PopularPostNotificationHandlerImpl(
        application, getUserId, getLastShownPopularPostKeys, storeLastShownPopularPostKey, getPopularPostKeys,
        analyticsService, filterRepository, postRepository, focusCropRepository, locationStorage,
        localizedResourcesProvider, imageDownloader, navigation, buildInformation,
    )
}

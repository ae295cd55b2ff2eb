/*
 * Wires the community feature into the app-wide Hilt graph. Abstract @Binds methods map
 * repository, notification and navigation interfaces onto implementations that Dagger must already
 * be able to build, and the companion object's @Provides methods build the objects that need
 * explicit arguments. Several providers feed each other: the filter, post and comment repositories
 * go into the feed repository, the remote-enabled check goes into the scheduling use case, and the
 * survey URL use case goes into the survey availability check. Every binding lives in
 * SingletonComponent, so anything marked @Singleton here is created once per component.
 */
package com.lanrotro.plantix.di

import android.app.Application
import com.lanrotro.plantix.PeatPreferences
import com.lanrotro.plantix.community.notifications.CommunityNotificationsHandlerImpl
import com.lanrotro.plantix.core.BuildInformation
import com.lanrotro.plantix.core.NotificationChannels
import com.lanrotro.plantix.data.api.APIClient
import com.lanrotro.plantix.data.database.room.AppDatabase
import com.lanrotro.plantix.data.database.room.daos.UserFollowDao
import com.lanrotro.plantix.data.firebase.CommunityApi
import com.lanrotro.plantix.domain.common.AppExecutors
import com.lanrotro.plantix.core.community.CommunityNotificationNavigation
import com.lanrotro.plantix.core.community.CommunityNotificationsHandler
import com.lanrotro.plantix.di.navigation.CommunityNotificationNavigationImpl
import com.lanrotro.plantix.domain.community.CommentRepository
import com.lanrotro.plantix.domain.community.CommunityFilterRepository
import com.lanrotro.plantix.domain.community.CommunitySettings
import com.lanrotro.plantix.domain.community.FeedRepository
import com.lanrotro.plantix.domain.community.PostRepository
import com.lanrotro.plantix.domain.community.UserFollowRepository
import com.lanrotro.plantix.domain.community.UserProfileRepository
import com.lanrotro.plantix.domain.community.UserRepository
import com.lanrotro.plantix.domain.community.usecase.EnablePopularPostNotificationsUseCase
import com.lanrotro.plantix.domain.community.usecase.GetAvailableSurveyUrlUseCase
import com.lanrotro.plantix.domain.community.usecase.IsAccountPageBadgeActiveUseCase
import com.lanrotro.plantix.domain.community.usecase.IsPopularPostNotificationsRemoteEnabledUseCase
import com.lanrotro.plantix.domain.community.usecase.IsSurveyAvailableUseCase
import com.lanrotro.plantix.domain.community.usecase.SchedulePopularPostNotificationsUseCase
import com.lanrotro.plantix.domain.community.usecase.SetAccountPageBadgeActiveUseCase
import com.lanrotro.plantix.domain.notifications.usecase.IsFcmEventNotificationEnabledUseCase
import com.lanrotro.plantix.domain.notifications.usecase.IsNotificationChannelEnabledUseCase
import com.lanrotro.plantix.domain.settings.AppSettings
import com.lanrotro.plantix.firebase_remote_config.RemoteConfigValue
import com.lanrotro.plantix.repositories.CommunityFilterRepositoryImpl
import com.lanrotro.plantix.repositories.UserRepositoryImpl
import com.lanrotro.plantix.repositories.community.CommentRepositoryImpl
import com.lanrotro.plantix.repositories.community.FeedRepositoryImpl
import com.lanrotro.plantix.repositories.community.PostRepositoryImpl
import com.lanrotro.plantix.repositories.community.UserFollowRepositoryImpl
import com.lanrotro.plantix.repositories.community.UserProfileRepositoryImpl
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class CommunityModule {

    /**
     * No scope is given here, so whether callers share one UserRepository depends only on how
     * UserRepositoryImpl itself is scoped.
     */
    @Binds
    abstract fun bindUserRepository(impl: UserRepositoryImpl): UserRepository

    @Binds
    abstract fun bindUserProfileRepository(impl: UserProfileRepositoryImpl): UserProfileRepository

    @Binds
    @Singleton
    abstract fun bindPostRepository(impl: PostRepositoryImpl): PostRepository

    /**
     * The component also keeps one of these, and the singleton feed repository is built with this
     * shared instance.
     */
    @Binds
    @Singleton
    abstract fun bindCommentRepository(impl: CommentRepositoryImpl): CommentRepository

    @Binds
    abstract fun bindCommunityNotificationsHandler(impl: CommunityNotificationsHandlerImpl): CommunityNotificationsHandler

    @Binds
    abstract fun bindCommunityNotificationNavigation(impl: CommunityNotificationNavigationImpl): CommunityNotificationNavigation

    companion object {

        /**
         * This binding is unscoped, so the method runs on every injection. The object comes from
         * getInstanceOrCreate rather than a constructor, so whether instances are shared is
         * decided inside CommunityFilterRepositoryImpl. The five preference keys are passed by
         * position and must stay in the order that method declares.
         */
        @Provides
        fun provideCommunityFilterRepository(): CommunityFilterRepository =
            CommunityFilterRepositoryImpl.getInstanceOrCreate(
                PeatPreferences.COMM_FILTER_FILTER_CROPS,
                PeatPreferences.USER_RANK,
                PeatPreferences.COMM_FILTER_SORT_BY,
                PeatPreferences.COMM_FILTER_ACTIVE_FEED,
                PeatPreferences.COMM_FILTER_LANGUAGES
            )

        /**
         * Unscoped, so every injection point gets a new UserFollowRepositoryImpl. All of them
         * share the singleton AppSettings and a DAO taken from the one AppDatabase.
         */
        @Provides
        fun provideUserFollowRepository(
            application: Application,
            appExecutors: AppExecutors,
            appSettings: AppSettings,
            userFollowDao: UserFollowDao,
            communityApi: CommunityApi,
        ): UserFollowRepository = UserFollowRepositoryImpl(application, appExecutors, appSettings, userFollowDao, communityApi)

        /**
         * Built once. The filter repository comes from the unscoped provider above, while the post
         * and comment repositories are the component-wide singletons, so the feed works on the
         * same post and comment repository objects as other screens.
         */
        @Provides
        @Singleton
        fun provideFeedRepository(
            database: AppDatabase,
            appExecutors: AppExecutors,
            filterRepository: CommunityFilterRepository,
            appSettings: AppSettings,
            postRepository: PostRepository,
            commentRepository: CommentRepository,
            buildInformation: BuildInformation,
            apiClient: APIClient,
        ): FeedRepository = FeedRepositoryImpl(
            database, appExecutors, filterRepository, appSettings, postRepository, commentRepository, buildInformation,
            apiClient
        )

        @Provides
        fun provideIsPopularPostNotificationsRemoteEnabledUseCase(remoteConfigValue: RemoteConfigValue) =
            IsPopularPostNotificationsRemoteEnabledUseCase(remoteConfigValue)

        /**
         * isRemoteEnabled is the use case from the provider above, so scheduling receives the same
         * remote-config check that is built from RemoteConfigValue.
         */
        @Provides
        fun provideSchedulePopularPostNotificationsUseCase(
            appSettings: AppSettings,
            postRepository: PostRepository,
            isRemoteEnabled: IsPopularPostNotificationsRemoteEnabledUseCase,
        ) = SchedulePopularPostNotificationsUseCase(appSettings, postRepository, isRemoteEnabled)

        @Provides
        fun provideEnablePopularPostNotificationsUseCase(appSettings: AppSettings, postRepository: PostRepository) =
            EnablePopularPostNotificationsUseCase(appSettings, postRepository)

        @Provides
        fun provideGetAvailableSurveyUrlUseCase(remoteConfigValue: RemoteConfigValue, communitySettings: CommunitySettings) =
            GetAvailableSurveyUrlUseCase(remoteConfigValue, communitySettings)

        /**
         * Depends on the URL use case from the previous provider. Both take CommunitySettings,
         * which DatabaseModule maps to the single AppSettingsImpl.
         */
        @Provides
        fun provideIsSurveyAvailableUseCase(
            getAvailableSurveyUrl: GetAvailableSurveyUrlUseCase,
            communitySettings: CommunitySettings,
        ) = IsSurveyAvailableUseCase(getAvailableSurveyUrl, communitySettings)

        /**
         * The read and set badge use cases both receive CommunitySettings, which is the same
         * AppSettingsImpl instance, so they act on one settings object.
         */
        @Provides
        fun provideIsAccountPageBadgeActiveUseCase(communitySettings: CommunitySettings) =
            IsAccountPageBadgeActiveUseCase(communitySettings)

        @Provides
        fun provideSetAccountPageBadgeActiveUseCase(communitySettings: CommunitySettings) =
            SetAccountPageBadgeActiveUseCase(communitySettings)

        @Provides
        fun provideIsFcmEventNotificationEnabledUseCase(appSettings: AppSettings) =
            IsFcmEventNotificationEnabledUseCase(appSettings)

        @Provides
        fun provideIsNotificationChannelEnabledUseCase(notificationChannels: NotificationChannels) =
            IsNotificationChannelEnabledUseCase(notificationChannels)
    }
}

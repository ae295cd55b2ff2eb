/*
 * Binds the push-message handlers and the pathogen notification navigation, and builds the worker
 * factory and the daily weather A/B test. Interface bindings sit in the abstract class as @Binds
 * methods; everything constructed by hand sits in the companion object. The weather rollout is
 * read from remote config as a Long and narrowed with toInt, so only the low 32 bits of that value
 * reach the A/B test.
 */
package com.lanrotro.plantix.di

import android.app.Application
import androidx.hilt.work.HiltWorkerFactory
import com.lanrotro.plantix.LegacyWorkerFactory
import com.lanrotro.plantix.ab_test.impl.WeatherDailyNotificationAbTest
import com.lanrotro.plantix.community.fcm.CommunityMessageHandler
import com.lanrotro.plantix.core.BuildInformation
import com.lanrotro.plantix.core.pathogen.PathogenNotificationNavigation
import com.lanrotro.plantix.di.navigation.PathogenNotificationNavigationImpl
import com.lanrotro.plantix.domain.notifications.FcmNotificationRepository
import com.lanrotro.plantix.firebase_remote_config.RemoteConfigValue
import com.lanrotro.plantix.partner_dukaan.product_request.DukaanMessageHandler
import com.lanrotro.plantix.topics.TopicMessageHandler
import com.lanrotro.plantix.topics.impl.TopicMessageHandlerImpl
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Bindings of the push messages (topics, community and shop handlers, pathogen alert navigation,
 * daily weather A/B test) and of the worker factory for the
 * legacy worker names.
 */
@Module
@InstallIn(SingletonComponent::class)
internal abstract class PushModule {

    @Binds
    abstract fun bindTopicMessageHandler(impl: TopicMessageHandlerImpl): TopicMessageHandler

    @Binds
    abstract fun bindPathogenNotificationNavigation(impl: PathogenNotificationNavigationImpl): PathogenNotificationNavigation

    companion object {

        @Provides
        fun provideCommunityMessageHandler(
            fcmNotificationRepository: FcmNotificationRepository,
            buildInformation: BuildInformation
        ): CommunityMessageHandler = CommunityMessageHandler(fcmNotificationRepository, buildInformation)

        /**
         * Gets the Application, so the handler holds no activity.
         */
        @Provides
        fun provideDukaanMessageHandler(application: Application): DukaanMessageHandler =
            DukaanMessageHandler(application)

        /**
         * Takes Hilt's worker factory as its only input.
         */
        @Provides
        fun provideLegacyWorkerFactory(hiltWorkerFactory: HiltWorkerFactory): LegacyWorkerFactory =
            LegacyWorkerFactory(hiltWorkerFactory)

        /**
         * The rollout percentage of the daily weather notification comes from remote config.
         */
        @Provides
        fun provideWeatherDailyNotificationAbTest(
            application: Application,
            remoteConfigValue: RemoteConfigValue
        ): WeatherDailyNotificationAbTest = WeatherDailyNotificationAbTest(
            application,
            remoteConfigValue.getLong("weather_notification_rollout").toInt()
        )
    }
}

/*
 * Builds the app-start graph: remote-config set-up, user identity, language changes, terms
 * acceptance, tracking, mobile ads and notification channels. It also provides the main-stack
 * intent builder and the main and boarding navigation bindings. Most providers are unscoped
 * constructor calls, so every injection point gets fresh objects, while FirebaseRemoteConfig comes
 * from the SDK's default instance. AcceptTermsAndStoreLanguageUseCase pulls the most of this
 * module together: ads set-up, notification channels, language change, farmer upsert and
 * remote-config fetch.
 */
package com.lanrotro.plantix.di

import android.app.Application
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.lanrotro.plantix.base.DeeplinkIntentFactory
import com.lanrotro.plantix.base.activities.MainStack
import androidx.core.app.NotificationManagerCompat
import com.lanrotro.plantix.core.BuildInformation
import com.lanrotro.plantix.core.LocalizedResourcesProvider
import com.lanrotro.plantix.core.NotificationChannels
import com.lanrotro.plantix.core.NotificationChannelsImpl
import com.lanrotro.plantix.core.admob.MobileAdsManager
import com.lanrotro.plantix.core.PerAppLanguageSettings
import com.lanrotro.plantix.core.facebook.FacebookManager
import com.lanrotro.plantix.domain.account.usecase.GetPhoneNumberUseCase
import com.lanrotro.plantix.di.navigation.BoardingNavigationImpl
import com.lanrotro.plantix.di.navigation.MainNavigationImpl
import com.lanrotro.plantix.domain.app.usecase.AcceptTermsAndStoreLanguageUseCase
import com.lanrotro.plantix.domain.app.usecase.ChangeLanguageUseCase
import com.lanrotro.plantix.domain.app.usecase.CleanUpNotificationsUseCase
import com.lanrotro.plantix.domain.app.usecase.FetchRemoteConfigUseCase
import com.lanrotro.plantix.domain.app.usecase.GetUserIdUseCase
import com.lanrotro.plantix.domain.app.usecase.InitializeRemoteConfigUseCase
import com.lanrotro.plantix.domain.app.usecase.IsMobileAdsEnabledUseCase
import com.lanrotro.plantix.domain.app.usecase.IsMyUserIdUseCase
import com.lanrotro.plantix.domain.app.usecase.IsReturningUserUseCase
import com.lanrotro.plantix.domain.app.usecase.MigratePerAppLanguageUseCase
import com.lanrotro.plantix.domain.app.usecase.SetupMobileAdsUseCase
import com.lanrotro.plantix.domain.app.usecase.SetupNotificationChannelsUseCase
import com.lanrotro.plantix.domain.app.usecase.SetupTrackingUseCase
import com.lanrotro.plantix.domain.app.usecase.SynchronizePerAppLanguageUseCase
import com.lanrotro.plantix.domain.app.usecase.UpsertFarmerUseCase
import com.lanrotro.plantix.domain.community.UserProfileRepository
import com.lanrotro.plantix.domain.mobile_ads.usecase.GetAdUnitIdForPlacingUseCase
import com.lanrotro.plantix.domain.community.UserRepository
import com.lanrotro.plantix.domain.settings.AppSettings
import com.lanrotro.plantix.domain.settings.UserSettingsRepository
import com.lanrotro.plantix.navigation.BoardingNavigation
import com.lanrotro.plantix.navigation.MainNavigation
import com.lanrotro.plantix.firebase_remote_config.RemoteConfigValue
import com.lanrotro.plantix.tracking.AnalyticsService
import com.lanrotro.plantix.uxcam.UXCamTracking
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Provider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Start, boarding and main screen: the app set-up use cases, the main stack and
 * deep-link intent building, and the main and boarding navigation.
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class MainModule {

    @Binds
    abstract fun bindMainNavigation(impl: MainNavigationImpl): MainNavigation

    @Binds
    abstract fun bindBoardingNavigation(impl: BoardingNavigationImpl): BoardingNavigation

    companion object {

        /**
         * This provider is unscoped, so a new MainStack.IntentBuilder is created from the
         * Application on each request.
         */
        @Provides
        fun provideMainStackIntentBuilder(application: Application): MainStack.IntentBuilder =
            MainStack.IntentBuilder(application)

        /**
         * The factory receives a Provider, not a builder. Each get() on it runs the unscoped
         * provider above and returns a new IntentBuilder, and nothing is built until the factory
         * asks for one.
         */
        @Provides
        fun provideDeeplinkIntentFactory(mainStackBuilder: Provider<MainStack.IntentBuilder>): DeeplinkIntentFactory =
            DeeplinkIntentFactory(mainStackBuilder)

        /**
         * A new PerAppLanguageSettings is created per injection. ChangeLanguage,
         * MigratePerAppLanguage and SynchronizePerAppLanguage each receive their own instance.
         */
        @Provides
        fun providePerAppLanguageSettings(): PerAppLanguageSettings = PerAppLanguageSettings()

        /**
         * getInstance() returns the Firebase SDK's default-app instance. The two remote-config use
         * cases below therefore work on the same object, even though this method is unscoped.
         */
        @Provides
        fun provideFirebaseRemoteConfig(): FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

        @Provides
        fun provideInitializeRemoteConfigUseCase(
            remoteConfig: FirebaseRemoteConfig,
            buildInformation: BuildInformation,
        ) = InitializeRemoteConfigUseCase(remoteConfig, buildInformation)

        @Provides
        fun provideFetchRemoteConfigUseCase(remoteConfig: FirebaseRemoteConfig) = FetchRemoteConfigUseCase(remoteConfig)

        @Provides
        fun provideCleanUpNotificationsUseCase(application: Application) = CleanUpNotificationsUseCase(application)

        /**
         * UpsertFarmerUseCase receives Application, AppSettings and FirebaseAuth.
         * AcceptTermsAndStoreLanguageUseCase gets its own instance through this provider.
         */
        @Provides
        fun provideUpsertFarmerUseCase(application: Application, appSettings: AppSettings, firebaseAuth: FirebaseAuth) =
            UpsertFarmerUseCase(application, appSettings, firebaseAuth)

        /**
         * GetUserIdUseCase and IsMyUserIdUseCase both read from AppSettings. ChangeLanguageUseCase
         * receives a GetUserIdUseCase from this provider.
         */
        @Provides
        fun provideGetUserIdUseCase(appSettings: AppSettings) = GetUserIdUseCase(appSettings)

        @Provides
        fun provideIsMyUserIdUseCase(appSettings: AppSettings) = IsMyUserIdUseCase(appSettings)

        /** The phone number sent with the farmer entry (CreateFarmerEntryWorker). */
        @Provides
        fun provideGetPhoneNumberUseCase(userRepository: UserRepository) = GetPhoneNumberUseCase(userRepository)

        /**
         * IsReturningUserUseCase is also an input of ShowHomeProfitCalculatorTooltipUseCase in
         * HomeModule.
         */
        @Provides
        fun provideIsReturningUserUseCase(application: Application, buildInformation: BuildInformation) =
            IsReturningUserUseCase(application, buildInformation)

        /**
         * The arguments are passed by position, so a reordered constructor compiles only if the
         * types still line up. SynchronizePerAppLanguageUseCase and
         * AcceptTermsAndStoreLanguageUseCase each get a separate ChangeLanguageUseCase from this
         * provider.
         */
        @Provides
        fun provideChangeLanguageUseCase(
            analyticsService: AnalyticsService,
            appSettings: AppSettings,
            userRepository: UserRepository,
            userSettingsRepository: UserSettingsRepository,
            userProfileRepository: UserProfileRepository,
            firebaseAuth: FirebaseAuth,
            perAppLanguageSettings: PerAppLanguageSettings,
            getUserId: GetUserIdUseCase,
            buildInformation: BuildInformation,
        ) = ChangeLanguageUseCase(
            analyticsService, appSettings, userRepository, userSettingsRepository, userProfileRepository,
            firebaseAuth, perAppLanguageSettings, getUserId, buildInformation,
        )

        /**
         * Migrate and synchronize both work from PerAppLanguageSettings and
         * UserSettingsRepository, but only synchronize goes on to ChangeLanguageUseCase.
         */
        @Provides
        fun provideMigratePerAppLanguageUseCase(
            userSettingsRepository: UserSettingsRepository,
            perAppLanguageSettings: PerAppLanguageSettings,
            appSettings: AppSettings,
        ) = MigratePerAppLanguageUseCase(userSettingsRepository, perAppLanguageSettings, appSettings)

        @Provides
        fun provideSynchronizePerAppLanguageUseCase(
            perAppLanguageSettings: PerAppLanguageSettings,
            userSettingsRepository: UserSettingsRepository,
            changeLanguage: ChangeLanguageUseCase,
        ) = SynchronizePerAppLanguageUseCase(perAppLanguageSettings, userSettingsRepository, changeLanguage)

        /**
         * This provider passes ten positional arguments. Most nested use cases resolve through
         * this module's own providers: SetupMobileAds through MobileAdsManager and
         * IsMobileAdsEnabled, SetupNotificationChannels through NotificationManagerCompat and
         * NotificationChannels, plus ChangeLanguage, UpsertFarmer and FetchRemoteConfig.
         */
        @Provides
        fun provideAcceptTermsAndStoreLanguageUseCase(
            userSettingsRepository: UserSettingsRepository,
            buildInformation: BuildInformation,
            facebookManager: FacebookManager,
            setupMobileAds: SetupMobileAdsUseCase,
            appSettings: AppSettings,
            analyticsService: AnalyticsService,
            setupNotificationChannels: SetupNotificationChannelsUseCase,
            changeLanguage: ChangeLanguageUseCase,
            upsertFarmer: UpsertFarmerUseCase,
            fetchRemoteConfig: FetchRemoteConfigUseCase,
        ) = AcceptTermsAndStoreLanguageUseCase(
            userSettingsRepository, buildInformation, facebookManager, setupMobileAds, appSettings,
            analyticsService, setupNotificationChannels, changeLanguage, upsertFarmer, fetchRemoteConfig,
        )

        /**
         * The dispatcher parameter is the unqualified CoroutineDispatcher from
         * provideDefaultDispatcher, so tracking set-up gets Dispatchers.Default.
         */
        @Provides
        fun provideSetupTrackingUseCase(
            uxCamTracking: UXCamTracking,
            buildInformation: BuildInformation,
            appSettings: AppSettings,
            analyticsService: AnalyticsService,
            dispatcher: CoroutineDispatcher,
        ) = SetupTrackingUseCase(uxCamTracking, buildInformation, appSettings, analyticsService, dispatcher)

        /**
         * This provider is unscoped, so each SetupMobileAdsUseCase receives a fresh
         * MobileAdsManager.
         */
        @Provides
        fun provideMobileAdsManager(application: Application) = MobileAdsManager(application)

        /**
         * This use case feeds both the ad-unit lookup and the ads set-up. Each of them gets its
         * own instance, built from the same RemoteConfigValue and BuildInformation.
         */
        @Provides
        fun provideIsMobileAdsEnabledUseCase(remoteConfigValue: RemoteConfigValue, buildInformation: BuildInformation) =
            IsMobileAdsEnabledUseCase(remoteConfigValue, buildInformation)

        /** The ad unit of a placing, for every screen that shows an ad (home, library, shop, ...). */
        @Provides
        fun provideGetAdUnitIdForPlacingUseCase(
            isMobileAdsEnabled: IsMobileAdsEnabledUseCase,
            buildInformation: BuildInformation,
            analyticsService: AnalyticsService,
            appSettings: AppSettings,
        ) = GetAdUnitIdForPlacingUseCase(isMobileAdsEnabled, buildInformation, analyticsService, appSettings)

        @Provides
        fun provideSetupMobileAdsUseCase(mobileAdsManager: MobileAdsManager, isMobileAdsEnabled: IsMobileAdsEnabledUseCase) =
            SetupMobileAdsUseCase(mobileAdsManager, isMobileAdsEnabled)

        /**
         * NotificationManagerCompat.from wraps the Application, and the result goes to
         * SetupNotificationChannelsUseCase.
         */
        @Provides
        fun provideNotificationManagerCompat(application: Application): NotificationManagerCompat =
            NotificationManagerCompat.from(application)

        /**
         * NotificationChannelsImpl is built with LocalizedResourcesProvider as well as the
         * Application.
         */
        @Provides
        fun provideNotificationChannels(
            application: Application,
            localizedResourcesProvider: LocalizedResourcesProvider,
        ): NotificationChannels = NotificationChannelsImpl(application, localizedResourcesProvider)

        @Provides
        fun provideSetupNotificationChannelsUseCase(
            notificationManager: NotificationManagerCompat,
            appSettings: AppSettings,
            notificationChannels: NotificationChannels,
            buildInformation: BuildInformation,
        ) = SetupNotificationChannelsUseCase(notificationManager, appSettings, notificationChannels, buildInformation)

        /**
         * The dispatcher of GetSortedBoardingLanguagesUseCase, the one injected use case that takes
         * one.
         */
        @Provides
        fun provideDefaultDispatcher(): CoroutineDispatcher = Dispatchers.Default
    }
}

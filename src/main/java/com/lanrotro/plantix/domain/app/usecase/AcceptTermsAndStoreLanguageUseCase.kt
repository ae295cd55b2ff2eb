/*
 * Runs the setup that follows acceptance of the terms. It switches on crash reporting and
 * analytics, records the chosen language, sets up Facebook and mobile ads, and stores the country
 * and language. It then marks the terms accepted before fetching remote config, setting up
 * notification channels and upserting the farmer. Every step runs in this order inside one
 * withContext block on the injected dispatcher.
 */
package com.lanrotro.plantix.domain.app.usecase

import com.lanrotro.plantix.core.BuildInformation
import com.lanrotro.plantix.core.facebook.FacebookManager
import com.lanrotro.plantix.domain.settings.AppSettings
import com.lanrotro.plantix.domain.settings.UserSettingsRepository
import com.lanrotro.plantix.tracking.AnalyticsService
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class AcceptTermsAndStoreLanguageUseCase internal constructor(
    private val userSettingsRepository: UserSettingsRepository,
    private val buildInformation: BuildInformation,
    private val facebookManager: FacebookManager,
    private val setupMobileAds: SetupMobileAdsUseCase,
    private val appSettings: AppSettings,
    private val analyticsService: AnalyticsService,
    private val setupNotificationChannels: SetupNotificationChannelsUseCase,
    private val changeLanguage: ChangeLanguageUseCase,
    private val upsertFarmer: UpsertFarmerUseCase,
    private val fetchRemoteConfig: FetchRemoteConfigUseCase,
    private val dispatcher: CoroutineDispatcher
) {

    /**
     * Fills in Dispatchers.Default, because the internal primary constructor that takes a
     * dispatcher cannot be called from outside this module.
     */
    constructor(
        userSettingsRepository: UserSettingsRepository,
        buildInformation: BuildInformation,
        facebookManager: FacebookManager,
        setupMobileAds: SetupMobileAdsUseCase,
        appSettings: AppSettings,
        analyticsService: AnalyticsService,
        setupNotificationChannels: SetupNotificationChannelsUseCase,
        changeLanguage: ChangeLanguageUseCase,
        upsertFarmerUseCase: UpsertFarmerUseCase,
        fetchRemoteConfig: FetchRemoteConfigUseCase
    ) : this(
        userSettingsRepository,
        buildInformation,
        facebookManager,
        setupMobileAds,
        appSettings,
        analyticsService,
        setupNotificationChannels,
        changeLanguage,
        upsertFarmerUseCase,
        fetchRemoteConfig,
        Dispatchers.Default
    )

    suspend operator fun invoke(languageIso: String, countryIso: String) {
        withContext(dispatcher) {
            // Crash reporting is switched on only for non-debug builds, while analytics tracking
            // is switched on in every build.
            analyticsService.enableCrashReporting(!buildInformation.isDebug)
            analyticsService.enableAnalyticsTracking(true)
            analyticsService.onBoardingAcceptLanguage(languageIso)

            facebookManager.setupFacebook()
            setupMobileAds()
            userSettingsRepository.setCountry(countryIso)
            changeLanguage(languageIso, null)
            // The flag is written only after the country and language are stored, so if an earlier
            // call throws, this call leaves the flag as it was.
            appSettings.isTermsAccepted = true
            Timber.i("Terms accepted.")
            fetchRemoteConfig()
            setupNotificationChannels()
            upsertFarmer()
        }
    }
}

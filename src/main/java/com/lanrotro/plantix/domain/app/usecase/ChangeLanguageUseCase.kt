/*
 * Switches the app language by first checking the requested ISO code, then writing it to local
 * settings, to the Firebase auth client, to the platform per-app locale and to the signed-in
 * user's remote profile. After that it invalidates localized user content and reports the change
 * to analytics. Everything runs on the injected dispatcher, which is Default unless overridden.
 * Invalidation starts only after every store step has returned.
 */
package com.lanrotro.plantix.domain.app.usecase

import android.os.Build
import com.google.firebase.auth.FirebaseAuth
import com.lanrotro.plantix.core.BuildInformation
import com.lanrotro.plantix.core.PerAppLanguageSettings
import com.lanrotro.plantix.domain.account.SignedIn
import com.lanrotro.plantix.domain.community.UserProfileRepository
import com.lanrotro.plantix.domain.community.UserProfileUpdate
import com.lanrotro.plantix.domain.community.UserRepository
import com.lanrotro.plantix.domain.languages.SupportedLanguage
import com.lanrotro.plantix.domain.settings.AppSettings
import com.lanrotro.plantix.domain.settings.UserSettingsRepository
import com.lanrotro.plantix.tracking.AnalyticsService
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first
import timber.log.Timber

class ChangeLanguageUseCase(
    private val analyticsService: AnalyticsService,
    private val appSettings: AppSettings,
    private val userRepository: UserRepository,
    private val userSettingsRepository: UserSettingsRepository,
    private val userProfileRepository: UserProfileRepository,
    private val firebaseAuth: FirebaseAuth,
    private val perAppLanguageSettings: PerAppLanguageSettings,
    private val getUserId: GetUserIdUseCase,
    private val buildInformation: BuildInformation,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
) {

    suspend operator fun invoke(newLanguage: String, oldLanguage: String?) {
        withContext(dispatcher) {
            Timber.i("Change language from '$oldLanguage' to '$newLanguage'.")
            // Both checks throw IllegalArgumentException before anything is stored, so a blank or
            // unsupported code leaves every setting unchanged.
            require(newLanguage.isNotBlank()) { "New language iso must not be empty or blank." }
            require(newLanguage in SupportedLanguage.isoCodes) { "Can not change language to unsupported language $newLanguage." }
            storeNewLanguage(newLanguage)
            userSettingsRepository.invalidateLocalizedUserContent()
            updateAnalytics(newLanguage, oldLanguage)
        }
    }

    private suspend fun storeNewLanguage(language: String) {
        appSettings.language = language
        firebaseAuth.languageCode = language
        // The platform per-app locale is set only on API 33 (TIRAMISU) or newer, together with the
        // country from the user settings repository.
        if (buildInformation.osSdkVersion >= Build.VERSION_CODES.TIRAMISU) {
            perAppLanguageSettings.setSelectedLanguage(language, userSettingsRepository.getCountry())
        }
        // The remote profile is synced only in the SignedIn state. The update carries the user id
        // from the first emission of GetUserIdUseCase plus the new language.
        if (userRepository.getAuthenticationState() is SignedIn) {
            userProfileRepository.updateMyProfile(
                UserProfileUpdate(getUserId().first()).apply { this.language = language }
            )
        }
    }

    private fun updateAnalytics(newLanguage: String, oldLanguage: String?) {
        analyticsService.setLanguageUserProperty(newLanguage)
        // The language user property is always set, but the change event needs a previous value,
        // so a null oldLanguage skips it.
        if (oldLanguage != null) {
            analyticsService.onChangeLanguage(oldLanguage, newLanguage)
        }
    }
}

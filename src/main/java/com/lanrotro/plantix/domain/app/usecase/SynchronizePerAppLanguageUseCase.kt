package com.lanrotro.plantix.domain.app.usecase

import com.lanrotro.plantix.core.PerAppLanguageSettings
import com.lanrotro.plantix.domain.languages.SupportedLanguage
import com.lanrotro.plantix.domain.settings.UserSettingsRepository
import kotlinx.coroutines.runBlocking
import timber.log.Timber

/**
 * The per-app language can be changed in the system settings (API 33+). This takes such a change
 * over into the app's language setting, so both agree.
 */
class SynchronizePerAppLanguageUseCase(
    private val perAppLanguageSettings: PerAppLanguageSettings,
    private val userSettingsRepository: UserSettingsRepository,
    private val changeLanguage: ChangeLanguageUseCase,
) {

    fun invokeBlocking() {
        runBlocking { invoke() }
    }

    suspend operator fun invoke() {
        val perAppLanguage = perAppLanguageSettings.getSelectedLanguage() ?: return
        val appLanguage = userSettingsRepository.language
        if (perAppLanguage != appLanguage && perAppLanguage in SupportedLanguage.isoCodes) {
            Timber.i("Per-app language '$perAppLanguage' differs from app language '$appLanguage'.")
            changeLanguage(perAppLanguage, appLanguage)
        }
    }
}

/*
 * Copies the stored language and country into the per-app language settings once, using an
 * AppSettings flag to skip every later call.
 */
package com.lanrotro.plantix.domain.app.usecase

import com.lanrotro.plantix.core.PerAppLanguageSettings
import com.lanrotro.plantix.domain.settings.AppSettings
import com.lanrotro.plantix.domain.settings.UserSettingsRepository

class MigratePerAppLanguageUseCase(
    private val userSettingsRepository: UserSettingsRepository,
    private val perAppLanguageSettings: PerAppLanguageSettings,
    private val appSettings: AppSettings,
) {

    operator fun invoke() {
        // Both branches set this flag, so a call made before terms are accepted ends the migration
        // for good without copying anything.
        if (appSettings.isPerAppLanguageMigrationDone) {
            return
        }

        if (appSettings.isTermsAccepted) {
            val language = userSettingsRepository.language
            val country = userSettingsRepository.country
            perAppLanguageSettings.setSelectedLanguage(language, country)
            appSettings.isPerAppLanguageMigrationDone = true
        } else {
            // Terms not accepted yet: nothing to migrate, only mark the migration as done.
            appSettings.isPerAppLanguageMigrationDone = true
        }
    }
}

/*
 * Seeds the per-app language only while the terms are not yet accepted. It uses the injected
 * default language when that is supported and English otherwise, paired with the stored country
 * code.
 */
package com.lanrotro.plantix.domain.app.usecase

import com.lanrotro.plantix.core.PerAppLanguageSettings
import com.lanrotro.plantix.domain.languages.SupportedLanguage
import com.lanrotro.plantix.domain.settings.AppSettings

class InitializePerAppLanguageUseCase(
    private val defaultAppLanguage: String,
    private val perAppLanguageSettings: PerAppLanguageSettings,
    private val appSettings: AppSettings,
) {

    companion object {
        private const val FALLBACK_LANGUAGE_ISO = "en"
    }

    operator fun invoke() {
        // Once the terms are accepted, the current language selection is left untouched.
        if (!appSettings.isTermsAccepted) {
            val countryIso = appSettings.userCountryCode
            if (defaultAppLanguage in SupportedLanguage.isoCodes) {
                perAppLanguageSettings.setSelectedLanguage(defaultAppLanguage, countryIso)
            } else {
                perAppLanguageSettings.setSelectedLanguage(FALLBACK_LANGUAGE_ISO, countryIso)
            }
        }
    }
}

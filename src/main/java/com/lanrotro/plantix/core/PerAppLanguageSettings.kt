/*
 * Reads and sets the app's per-app language through AppCompatDelegate application locales, so the
 * chosen locale applies across the whole app.
 */
package com.lanrotro.plantix.core

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat

class PerAppLanguageSettings {

    fun getSelectedLanguage(): String? {
        var sanitizedIsoCode: String? = null
        val appDefaultLocales = AppCompatDelegate.getApplicationLocales()

        if (!appDefaultLocales.isEmpty) {
            appDefaultLocales[0]?.language?.let {
                // Only codes of two letters or fewer are returned. Longer codes give null, as does
                // an empty locale list.
                if (it.length <= 2) {
                    sanitizedIsoCode = LocaleHelper.convertDeprecatedIndonesianLanguageCode(it)
                }
            }
        }
        return sanitizedIsoCode
    }

    fun setSelectedLanguage(languageIsoCode: String, countryIsoCode: String) {
        val appLocale = LocaleListCompat.forLanguageTags("${languageIsoCode}-${countryIsoCode}")
        AppCompatDelegate.setApplicationLocales(appLocale)
    }
}

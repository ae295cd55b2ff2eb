package com.lanrotro.plantix.core

object LocaleHelper {

    /**
     * Java's Locale still reports Indonesian as the deprecated code "in"; the app uses "id".
     */
    fun convertDeprecatedIndonesianLanguageCode(languageIso: String): String {
        return if (languageIso == "in") "id" else languageIso
    }
}

package com.lanrotro.plantix.domain.languages

import com.lanrotro.plantix.core.SupportedLanguages
import com.lanrotro.plantix.domain.crop.Crop

/**
 * The languages the app ships texts for, each with its name in its own language. The codes are
 * those of SupportedLanguages.
 */
enum class SupportedLanguage(val languageIso: String, val languageName: String) {
    ENGLISH("en", "English"),
    ARABIC("ar", "العربية"),
    BENGALI("bn", "বাংলা"),
    SPANISH("es", "Español"),
    FRENCH("fr", "Français"),
    GUJARATI("gu", "ગુજરાતી"),
    HINDI("hi", "हिन्दी"),
    INDONESIAN("id", "Bahasa Indonesia"),
    KANNADA("kn", "ಕನ್ನಡ"),
    MALAYALAM("ml", "മലയാളം"),
    MARATHI("mr", "मराठी"),
    ODIA("or", "ଓଡ଼ିଆ"),
    PUNJABI("pa", "ਪੰਜਾਬੀ"),
    PORTUGUESE("pt", "Português"),
    TAMIL("ta", "தமிழ்"),
    TELUGU("te", "తెలుగు"),
    URDU("ur", "اردو"),
    VIETNAMESE("vi", "Tiếng Việt");

    companion object {

        @JvmStatic
        val isoCodes: List<String> = SupportedLanguages.languages

        val languages: List<Language> get() = LanguageListProvider()

        /**
         * Every supported language offers every crop the app knows.
         */
        @JvmField
        val SUPPORTED_CROPS: List<String> = Crop.entries.map { it.key }
    }
}

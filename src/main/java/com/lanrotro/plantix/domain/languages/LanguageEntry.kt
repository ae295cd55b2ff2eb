/*
 * Adapts a SupportedLanguage entry to the Language interface by passing its name and ISO code
 * straight through.
 */
package com.lanrotro.plantix.domain.languages

class LanguageEntry(private val entry: SupportedLanguage) : Language {
    override val languageName: String
        get() = entry.languageName
    override val languageIso: String
        get() = entry.languageIso
    /**
     * Every entry reports the same shared SupportedLanguage.SUPPORTED_CROPS list, whatever its
     * language.
     */
    override val cropIds: List<String>
        get() = SupportedLanguage.SUPPORTED_CROPS
}

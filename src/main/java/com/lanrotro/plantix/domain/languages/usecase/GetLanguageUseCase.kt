/*
 * Returns the first SupportedLanguage entry whose languageIso equals the given code exactly
 * (case-sensitive), and throws IllegalArgumentException when none matches.
 */
package com.lanrotro.plantix.domain.languages.usecase

import com.lanrotro.plantix.domain.languages.Language
import com.lanrotro.plantix.domain.languages.SupportedLanguage

class GetLanguageUseCase {
    operator fun invoke(isoLang: String): Language {
        return SupportedLanguage.languages.firstOrNull { it.languageIso == isoLang }
            ?: throw IllegalArgumentException("Can not load unsupported language: $isoLang.")
    }
}

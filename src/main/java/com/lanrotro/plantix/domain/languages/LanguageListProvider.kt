/*
 * Wraps each SupportedLanguage entry in a LanguageEntry, in declaration order, building a new list
 * on every call.
 */
package com.lanrotro.plantix.domain.languages

object LanguageListProvider : () -> List<LanguageEntry> {

    override fun invoke(): List<LanguageEntry> {
        return SupportedLanguage.entries.map { LanguageEntry(it) }
    }

}

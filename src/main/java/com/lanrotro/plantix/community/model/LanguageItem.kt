package com.lanrotro.plantix.community.model

import java.util.Locale

/** One language of the community language filter, named in the user's language; the user ticks it on or off. */
class LanguageItem(val userLanguage: Locale, val language: Locale, var isSelected: Boolean) {

    val name: String get() = language.getDisplayLanguage(userLanguage)

    companion object {
        /** One item a language code, the selected ones first, each group by name. */
        @JvmStatic
        fun createList(languages: List<String>, selected: List<Locale>, userLanguage: Locale): List<LanguageItem> =
            languages.map { Locale(it) }.distinct()
                .map { LanguageItem(userLanguage, it, it in selected) }
                .sortedWith(compareBy<LanguageItem> { !it.isSelected }.thenBy { it.name.lowercase(userLanguage) })
    }
}

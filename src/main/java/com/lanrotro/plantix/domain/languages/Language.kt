package com.lanrotro.plantix.domain.languages

/**
 * A language the app can be used in, with the crops offered in it.
 */
interface Language {
    val languageName: String
    val languageIso: String
    val cropIds: List<String>
}

package com.lanrotro.plantix.languages_ui.model

/**
 * One row of a language list: the language's own name, a sample text in that language and whether
 * it is the chosen one.
 */
data class LanguageSelectionItem(
    val languageIso: String,
    val languageName: String,
    val previewText: String,
    var isSelected: Boolean,
)

package com.lanrotro.plantix.settings.model

import java.util.Locale

/**
 * One row of the country list: the country (with the user's language, for its display name) and
 * whether it is the chosen one.
 */
data class CountrySelectionItem(
    val languageLocale: Locale,
    val countryLocale: Locale,
    val isSelected: Boolean,
)

package com.lanrotro.plantix.home.ui

/**
 * The features the home screen offers as buttons.
 */
enum class HomeFeature {
    FERTILIZER_CALCULATOR,
    PATHOGENS,
    ADVISORY,
    PATHOGEN_TRENDS,
}

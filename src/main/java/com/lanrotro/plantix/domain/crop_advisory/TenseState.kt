package com.lanrotro.plantix.domain.crop_advisory

/**
 * Where a stage lies relative to today.
 */
enum class TenseState {
    PAST,
    ONGOING,
    UPCOMING,
}

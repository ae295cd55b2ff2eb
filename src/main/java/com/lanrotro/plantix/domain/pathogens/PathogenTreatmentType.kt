package com.lanrotro.plantix.domain.pathogens

/**
 * The treatment tab a pathogen's details open on: treat an infection now, or prevent it.
 */
enum class PathogenTreatmentType {
    TREAT_NOW,
    PREVENTIVE,
}

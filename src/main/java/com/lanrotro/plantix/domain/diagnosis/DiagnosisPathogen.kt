package com.lanrotro.plantix.domain.diagnosis

/**
 * One pathogen the server answered for a diagnosis image; isMatching marks the detected one.
 */
data class DiagnosisPathogen(
    val imageId: String,
    val pathogenId: Int,
    val isMatching: Boolean
)

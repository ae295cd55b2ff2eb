package com.lanrotro.plantix.domain.pathogens

/**
 * The image names of a pathogen on one crop.
 */
interface PathogenImage {
    val cropId: String
    val imageNames: List<String>
}

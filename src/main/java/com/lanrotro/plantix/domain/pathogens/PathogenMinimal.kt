package com.lanrotro.plantix.domain.pathogens

/**
 * A pathogen as lists show it, for one crop: name, class, that crop's image and the crop stages
 * it occurs in.
 */
interface PathogenMinimal {
    val id: Int
    val name: String
    val pathogenClass: String
    val defaultImageName: String
    val cropStages: List<String>
}

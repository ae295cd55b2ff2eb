package com.lanrotro.plantix.domain.pathogens

/**
 * A pathogen that community posts can be tagged with: its [name] in the app language and the
 * name of its [defaultImage].
 */
interface PathogenCommunityTag {
    val pathogenId: Int
    val name: String
    val defaultImage: String
}

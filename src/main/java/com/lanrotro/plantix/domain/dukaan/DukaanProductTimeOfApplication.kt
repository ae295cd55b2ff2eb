/*
 * Herbicide application times by API key. find ignores case, and an unknown key gives null.
 */
package com.lanrotro.plantix.domain.dukaan

/**
 * Time a herbicide is applied.
 */
enum class DukaanProductTimeOfApplication(val key: String) {
    PRE_EMERGENCE("pre_emergence"),
    POST_EMERGENCE("post_emergence");

    companion object {
        fun find(key: String): DukaanProductTimeOfApplication? = values().firstOrNull { it.key.equals(key, ignoreCase = true) }
    }
}

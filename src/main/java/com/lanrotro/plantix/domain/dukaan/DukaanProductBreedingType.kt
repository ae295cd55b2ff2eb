/*
 * Seed breeding types by API key. find matches ignoring case and gives null for unknown keys.
 */
package com.lanrotro.plantix.domain.dukaan

/**
 * Breeding type of a seed product.
 */
enum class DukaanProductBreedingType(val key: String) {
    HYBRID("hybrid"),
    OPEN_POLLINATED("open_pollinated");

    companion object {
        fun find(key: String): DukaanProductBreedingType? = values().firstOrNull { it.key.equals(key, ignoreCase = true) }
    }
}

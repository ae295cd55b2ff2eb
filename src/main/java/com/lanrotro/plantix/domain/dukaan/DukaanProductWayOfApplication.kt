/*
 * Ways of applying a product, by API key. find matches ignoring case, so "Spray" gives SPRAY, and
 * an unknown key gives null.
 */
package com.lanrotro.plantix.domain.dukaan

/**
 * Way a product is applied.
 */
enum class DukaanProductWayOfApplication(val key: String) {
    SPRAY("spray"),
    SOIL("soil"),
    SEED_TREATMENT("seed_treatment"),
    DRIP("drip"),
    BROADCAST("broadcast"),
    DRENCHING("drenching");

    companion object {
        fun find(key: String): DukaanProductWayOfApplication? = values().firstOrNull { it.key.equals(key, ignoreCase = true) }
    }
}

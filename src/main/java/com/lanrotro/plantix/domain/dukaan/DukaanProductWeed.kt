/*
 * Herbicide target weeds by API key, where ALL is its own value. find ignores case and gives null
 * for unknown keys.
 */
package com.lanrotro.plantix.domain.dukaan

/**
 * Weeds a herbicide acts on.
 */
enum class DukaanProductWeed(val key: String) {
    BROADLEAF("broadleaf"),
    GRASSES("grasses"),
    SEDGES("sedges"),
    ALL("all");

    companion object {
        fun find(key: String): DukaanProductWeed? = values().firstOrNull { it.key.equals(key, ignoreCase = true) }
    }
}

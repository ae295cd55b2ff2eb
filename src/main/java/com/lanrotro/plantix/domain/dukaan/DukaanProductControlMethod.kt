/*
 * Pesticide control methods by API key. find ignores case and gives null for an unknown key.
 */
package com.lanrotro.plantix.domain.dukaan

/**
 * Control method of a pesticide product.
 */
enum class DukaanProductControlMethod(val key: String) {
    CHEMICAL("chemical"),
    BIOLOGICAL("biological");

    companion object {
        fun find(key: String): DukaanProductControlMethod? = values().firstOrNull { it.key.equals(key, ignoreCase = true) }
    }
}

/*
 * Fertilizer formulations by API key. find ignores case, and a key outside the three gives null.
 */
package com.lanrotro.plantix.domain.dukaan

/**
 * Formulation of a fertilizer product.
 */
enum class DukaanProductFormulation(val key: String) {
    GRANULES("granules"),
    LIQUID("liquid"),
    POWDER("powder");

    companion object {
        fun find(key: String): DukaanProductFormulation? = values().firstOrNull { it.key.equals(key, ignoreCase = true) }
    }
}

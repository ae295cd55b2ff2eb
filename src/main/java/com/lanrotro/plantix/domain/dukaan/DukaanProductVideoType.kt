package com.lanrotro.plantix.domain.dukaan

/**
 * Kinds of product videos, keyed as the shop API names them.
 */
enum class DukaanProductVideoType(val key: String) {
    EDUCATIONAL("educational"),
    MARKETING("marketing");

    companion object {
        fun find(key: String): DukaanProductVideoType? = values().firstOrNull { it.key.equals(key, ignoreCase = true) }
    }
}

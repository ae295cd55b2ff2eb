package com.lanrotro.plantix.domain.dukaan

/**
 * Product categories of the shop; key is the API's category value, order the display order.
 */
enum class DukaanProductCategory(val key: String, val order: Int) {
    PESTICIDES("pesticides", 0),
    FERTILIZERS("fertilizers", 1),
    SEEDS("seeds", 2),
    HERBICIDES("herbicides", 3),
    PGRS("pgrs", 4),
    EQUIPMENT("equipment", 5),
    MISCELLANEOUS("miscellaneous", 6);

    companion object {
        /**
         * An unknown or null key gives default; without a default it throws
         * IllegalArgumentException.
         */
        fun fromKey(key: String?, default: DukaanProductCategory? = null): DukaanProductCategory =
            values().firstOrNull { it.key.equals(key, ignoreCase = true) }
                ?: default
                ?: throw IllegalArgumentException("Unknown dukaan product category: $key")
    }
}

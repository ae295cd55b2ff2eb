package com.lanrotro.plantix.domain.dukaan

/**
 * Sections of the shop home screen, in display order; keys as in the remote config
 * "dukaan_home_sections".
 */
enum class DukaanHomeSection(val key: String) {
    SHOPS("shops"),
    PESTICIDES("pesticides"),
    FERTILIZERS("fertilizers"),
    SEEDS("seeds"),
    HERBICIDES("herbicides"),
    PGRS("pgrs"),
    EQUIPMENT("equipment"),
    MISCELLANEOUS_PRODUCTS("miscellaneous_products"),
    ALL_SHOPS_CARD("all_shops_card");

    companion object {
        fun fromKey(key: String): DukaanHomeSection? = values().firstOrNull { it.key == key }
    }
}

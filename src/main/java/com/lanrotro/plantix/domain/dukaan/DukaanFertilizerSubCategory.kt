/*
 * Fertilizer sub categories with their API keys. find matches a key ignoring case and gives null
 * for an unknown one.
 */
package com.lanrotro.plantix.domain.dukaan

/**
 * Sub category of a fertilizer product.
 */
enum class DukaanFertilizerSubCategory(val key: String) {
    CHEMICAL("chemical"),
    ORGANIC("organic"),
    BIO_FERTILIZER("bio_fertilizer"),
    MICRONUTRIENT("micronutrient"),
    WATER_SOLUBLE("water_soluble");

    companion object {
        fun find(key: String): DukaanFertilizerSubCategory? = values().firstOrNull { it.key.equals(key, ignoreCase = true) }
    }
}

/*
 * Pesticide sub categories keyed by their API value. find ignores case, so "Fungicide" gives
 * FUNGICIDE, and an unknown key gives null.
 */
package com.lanrotro.plantix.domain.dukaan

/**
 * Sub category of a pesticide product.
 */
enum class DukaanPesticideSubCategory(val key: String) {
    INSECTICIDE("insecticide"),
    FUNGICIDE("fungicide"),
    BACTERICIDE("bactericide"),
    NEMATICIDE("nematicide"),
    ACARICIDE("acaricide");

    companion object {
        fun find(key: String): DukaanPesticideSubCategory? = values().firstOrNull { it.key.equals(key, ignoreCase = true) }
    }
}

/*
 * Pesticide and herbicide spectra by API key. find ignores case and gives null for an unknown key.
 */
package com.lanrotro.plantix.domain.dukaan

/**
 * Spectrum of a pesticide or herbicide product.
 */
enum class DukaanProductSpectrum(val key: String) {
    BROAD("broad"),
    NARROW("narrow"),
    SELECTIVE("selective"),
    NON_SELECTIVE("non_selective");

    companion object {
        fun find(key: String): DukaanProductSpectrum? = values().firstOrNull { it.key.equals(key, ignoreCase = true) }
    }
}

package com.lanrotro.plantix.domain.dukaan

/**
 * Mode of action of a pesticide or herbicide product.
 */
enum class DukaanProductModeOfAction(val key: String) {
    SYSTEMIC("systemic"),
    CONTACT("contact"),
    TRANSLAMINAR("translaminar");

    companion object {
        fun find(key: String): DukaanProductModeOfAction? = values().firstOrNull { it.key.equals(key, ignoreCase = true) }
    }
}

package com.lanrotro.plantix.domain.plant_protection

/**
 * When a product is used against a pathogen: to cure an infection, to prevent one, or both.
 */
enum class ControlMethod(val key: String) {
    CURATIVE("curative"),
    PREVENTIVE("preventive"),
    PREVENTIVE_CURATIVE("preventive_curative");

    companion object {
        /** The control method with this wire key; an unknown key throws IllegalArgumentException. */
        @JvmStatic
        fun fromKey(key: String): ControlMethod =
            values().firstOrNull { it.key == key } ?: throw IllegalArgumentException("Unknown control method: $key")
    }
}

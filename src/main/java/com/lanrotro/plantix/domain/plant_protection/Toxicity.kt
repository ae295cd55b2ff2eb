package com.lanrotro.plantix.domain.plant_protection

/**
 * The toxicity class of a plant protection product, stored and sent as its numeric value (the
 * government classes: 1 extremely toxic to 4 slightly toxic).
 */
enum class Toxicity(val toxicityValue: Int) {
    EXTREME(1),
    HIGH(2),
    MODERATE(3),
    SLIGHT(4);

    companion object {
        /** The toxicity with this value; an unknown value throws IllegalArgumentException. */
        @JvmStatic
        fun fromValue(value: Int): Toxicity =
            values().firstOrNull { it.toxicityValue == value } ?: throw IllegalArgumentException("Unknown toxicity: $value")
    }
}

/*
 * Deeplink value keyed by a required category string. Equality and hash come from that key alone,
 * so instances with matching keys are interchangeable in sets or maps.
 */
package com.lanrotro.plantix.deeplink

class OpenDukaanCategory(
    val categoryKey: String,
) : Deeplink() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OpenDukaanCategory) return false

        if (categoryKey != other.categoryKey) return false

        return true
    }

    override fun hashCode(): Int {
        return categoryKey.hashCode()
    }

    override fun toString(): String {
        return "OpenDukaanCategory(categoryKey=$categoryKey)"
    }
}

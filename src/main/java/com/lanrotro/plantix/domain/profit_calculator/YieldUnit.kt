package com.lanrotro.plantix.domain.profit_calculator

/**
 * Unit the harvest of a calculator crop is counted in; id is the stored value.
 */
enum class YieldUnit(val id: Int) {
    KILOGRAM(0),
    QUINTAL(1),
    TONNE(2),
    DOZEN(3),
    BALE(4),
    OTHER(5);

    companion object {
        fun byId(id: Int): YieldUnit = entries.firstOrNull { it.id == id } ?: OTHER
    }
}

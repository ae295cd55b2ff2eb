package com.lanrotro.plantix.domain.profit_calculator

/**
 * What an expense was spent on; id is the stored value, orderId the position in the selection.
 */
enum class ExpenseType(val id: Int, val orderId: Int) {
    SEEDS(0, 0),
    FERTILIZER(1, 1),
    PESTICIDES(2, 2),
    LABOUR(3, 3),
    MACHINERY(4, 4),
    IRRIGATION(5, 5),
    LAND_RENT(6, 6),
    TRANSPORT(7, 7),
    OTHER(8, 8);

    companion object {
        fun byId(id: Int): ExpenseType = entries.firstOrNull { it.id == id } ?: OTHER
    }
}

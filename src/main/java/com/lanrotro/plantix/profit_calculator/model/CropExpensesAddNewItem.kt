/*
 * Holds a row for entering a new expense, with its choosable types and currency symbol.
 */
package com.lanrotro.plantix.profit_calculator.model

import com.lanrotro.plantix.domain.profit_calculator.ExpenseType
import java.util.Date

data class CropExpensesAddNewItem(
        val id: Int,
        val currencySymbol: String?,
        var expenseType: ExpenseType? = null,
        var priceValue: Long? = null,
        var expensesName: String? = null,
        val expenseDate: Date? = null,
        val expensesTypes: List<ExpenseType>,
) : CropExpensesItem {

    /**
     * A view row with the same id also counts as the same item. Moving an expense between its view
     * and entry forms then keeps its identity.
     */
    override fun isSameItem(otherItem: CropExpensesItem): Boolean {
        return (otherItem is CropExpensesAddNewItem && otherItem.id == id) || (otherItem is CropExpensesViewItem && otherItem.id == id)
    }

    /**
     * This returns true only for another entry row, so a switch from a view row shows up as a
     * content change.
     */
    override fun isSameContent(otherItem: CropExpensesItem): Boolean {
        return otherItem is CropExpensesAddNewItem
                && otherItem.expenseType == expenseType
                && otherItem.priceValue == priceValue
                && otherItem.expensesName == expensesName
                && otherItem.expenseDate == expenseDate
                && otherItem.currencySymbol == currencySymbol
                && otherItem.expensesTypes == expensesTypes
    }
}

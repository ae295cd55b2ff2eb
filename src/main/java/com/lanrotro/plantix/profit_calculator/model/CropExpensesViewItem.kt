/*
 * Holds one saved expense shown read-only, with its type, name, date, price and currency.
 */
package com.lanrotro.plantix.profit_calculator.model

import com.lanrotro.plantix.domain.profit_calculator.ExpenseType
import java.util.Date

data class CropExpensesViewItem(
        val id: Int,
        val expenseType: ExpenseType,
        val expensesName: String?,
        val expenseDate: Date?,
        val currencySymbol: String?,
        val priceValue: Long,
        val relativePosition: ItemRelativePosition
) : CropExpensesItem {
    /**
     * Identity rests only on id. An entry row with this id matches in one direction only, since
     * this check accepts view rows alone.
     */
    override fun isSameItem(otherItem: CropExpensesItem): Boolean {
        return otherItem is CropExpensesViewItem && otherItem.id == id
    }

    /**
     * The id is left out, but relativePosition is compared. A row whose neighbours change so that
     * only its position value differs therefore counts as changed.
     */
    override fun isSameContent(otherItem: CropExpensesItem): Boolean {
        return otherItem is CropExpensesViewItem
                && otherItem.expenseType == expenseType
                && otherItem.expensesName == expensesName
                && otherItem.expenseDate == expenseDate
                && otherItem.currencySymbol == currencySymbol
                && otherItem.priceValue == priceValue
                && otherItem.relativePosition == relativePosition
    }
}

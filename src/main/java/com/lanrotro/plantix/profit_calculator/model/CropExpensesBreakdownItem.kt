/*
 * Holds the expense breakdown chart data, the expense types shown as bars, and an optional
 * preselected type.
 */
package com.lanrotro.plantix.profit_calculator.model

import com.lanrotro.plantix.domain.profit_calculator.ExpenseType
import com.lanrotro.plantix.profit_calculator.ui.GraphViewData

data class CropExpensesBreakdownItem(
        val graphViewData: GraphViewData,
        val graphBarTypes: List<ExpenseType>,
        var preSelectedType: ExpenseType?,
) : CropExpensesItem {

    /**
     * At most one breakdown row has an identity, since any two breakdown items match.
     */
    override fun isSameItem(otherItem: CropExpensesItem): Boolean {
        return otherItem is CropExpensesBreakdownItem
    }

    /**
     * Because preSelectedType is compared, changing only the selection counts as changed content.
     */
    override fun isSameContent(otherItem: CropExpensesItem): Boolean {
        return otherItem is CropExpensesBreakdownItem
                && otherItem.graphViewData == graphViewData
                && otherItem.graphBarTypes == graphBarTypes
                && otherItem.preSelectedType == preSelectedType
    }
}

/*
 * Holds the formatted total expense text for one summary row.
 */
package com.lanrotro.plantix.profit_calculator.model

data class CropExpensesTotalItem(
        val totalExpenseText: String
) : CropExpensesItem {
    /**
     * All total rows share one identity. Only their text decides a content change.
     */
    override fun isSameItem(otherItem: CropExpensesItem): Boolean {
        return otherItem is CropExpensesTotalItem
    }

    override fun isSameContent(otherItem: CropExpensesItem): Boolean {
        return otherItem is CropExpensesTotalItem && otherItem.totalExpenseText == totalExpenseText
    }

}

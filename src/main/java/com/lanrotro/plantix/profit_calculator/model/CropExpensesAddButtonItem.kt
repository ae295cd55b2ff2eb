/*
 * Describes the button row that adds expenses. Every instance counts as the same item, and its
 * content changes only when cancel mode or enabled state flips.
 */
package com.lanrotro.plantix.profit_calculator.model

data class CropExpensesAddButtonItem(val isCancelMode: Boolean, val isEnabled: Boolean = true) : CropExpensesItem {

    override fun isSameItem(otherItem: CropExpensesItem): Boolean {
        return otherItem is CropExpensesAddButtonItem
    }

    override fun isSameContent(otherItem: CropExpensesItem): Boolean {
        return otherItem is CropExpensesAddButtonItem
                && otherItem.isCancelMode == isCancelMode
                && otherItem.isEnabled == isEnabled
    }
}

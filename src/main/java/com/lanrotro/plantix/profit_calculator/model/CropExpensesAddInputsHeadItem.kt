/*
 * List header row with cancel-mode and enabled flags; identity depends on the type and viewType,
 * and content on the two flags.
 */
package com.lanrotro.plantix.profit_calculator.model

internal data class CropExpensesAddInputsHeadItem(
    val isCancelMode: Boolean,
    val isEnabled: Boolean,
    val viewType: Int
) : CropExpensesItem {
    override fun isSameItem(otherItem: CropExpensesItem): Boolean {
        return otherItem is CropExpensesAddInputsHeadItem && otherItem.viewType == this.viewType
    }

    /**
     * viewType is left out here, so only the two flags decide whether content changed.
     */
    override fun isSameContent(otherItem: CropExpensesItem): Boolean {
        return otherItem is CropExpensesAddInputsHeadItem
                && this.isCancelMode == otherItem.isCancelMode
                && this.isEnabled == otherItem.isEnabled
    }
}

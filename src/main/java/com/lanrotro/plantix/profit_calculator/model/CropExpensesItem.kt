package com.lanrotro.plantix.profit_calculator.model

/**
 * One row of the crop expenses list.
 */
interface CropExpensesItem {
    fun isSameItem(otherItem: CropExpensesItem): Boolean
    fun isSameContent(otherItem: CropExpensesItem): Boolean
}

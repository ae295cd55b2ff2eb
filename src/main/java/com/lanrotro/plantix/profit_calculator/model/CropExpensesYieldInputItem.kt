/*
 * Holds the state of the crop expenses row for entering yield and price: an optional yield, an
 * optional price per unit, the income text, the unit and an optional currency symbol. isSameItem
 * treats any two instances as the same row, so rows of this type are told apart only by their
 * content. isSameContent and equals both compare all five fields, and hashCode combines those same
 * fields, so equal items get equal hashes.
 */
package com.lanrotro.plantix.profit_calculator.model

import com.lanrotro.plantix.domain.profit_calculator.YieldUnit

class CropExpensesYieldInputItem(
    val yield: Long?,
    val pricePerUnit: Long?,
    val yieldIncomeText: String,
    val yieldUnit: YieldUnit,
    val currencySymbol: String?
) : CropExpensesItem {

    /**
     * Matches by type alone, so a row with a changed yield or price still counts as the same row.
     */
    override fun isSameItem(otherItem: CropExpensesItem): Boolean {
        return otherItem is CropExpensesYieldInputItem
    }

    override fun isSameContent(otherItem: CropExpensesItem): Boolean {
        return otherItem is CropExpensesYieldInputItem
                && otherItem.yield == yield
                && otherItem.pricePerUnit == pricePerUnit
                && otherItem.yieldIncomeText == yieldIncomeText
                && otherItem.yieldUnit == yieldUnit
                && otherItem.currencySymbol == currencySymbol
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CropExpensesYieldInputItem) return false

        if (yield != other.yield) return false
        if (pricePerUnit != other.pricePerUnit) return false
        if (yieldIncomeText != other.yieldIncomeText) return false
        if (yieldUnit != other.yieldUnit) return false
        if (currencySymbol != other.currencySymbol) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field adds 0 to the hash, so two items with null yield and null price hash alike.
        var result = yield?.hashCode() ?: 0
        result = 31 * result + (pricePerUnit?.hashCode() ?: 0)
        result = 31 * result + yieldIncomeText.hashCode()
        result = 31 * result + yieldUnit.hashCode()
        result = 31 * result + (currencySymbol?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CropExpensesYieldInputItem(yield=$yield, pricePerUnit=$pricePerUnit, yieldIncomeText=$yieldIncomeText, yieldUnit=$yieldUnit, currencySymbol=$currencySymbol)"
    }
}

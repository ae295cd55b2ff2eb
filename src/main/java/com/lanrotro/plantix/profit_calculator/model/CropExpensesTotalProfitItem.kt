/*
 * Holds the profit summary for one crop: formatted text plus the raw value.
 */
package com.lanrotro.plantix.profit_calculator.model

import com.lanrotro.plantix.domain.crop.Crop

data class CropExpensesTotalProfitItem(val crop: Crop, val totalProfitText: String, val totalProfitValue: Long) : CropExpensesItem {

    /**
     * Any two profit rows count as the same item, whatever their crop.
     */
    override fun isSameItem(otherItem: CropExpensesItem): Boolean {
        return otherItem is CropExpensesTotalProfitItem
    }


    /**
     * The crop is compared here, so switching crops changes content rather than identity.
     */
    override fun isSameContent(otherItem: CropExpensesItem): Boolean {
        return otherItem is CropExpensesTotalProfitItem
                && otherItem.totalProfitValue == totalProfitValue
                && otherItem.totalProfitText == totalProfitText
                && otherItem.crop == crop
    }

}

/*
 * Describes the one total-profit entry of the financial overview, holding its text, optional graph
 * data and a mutable crop to scroll to. isSameItem matches any two instances by type.
 * isSameContent and equals compare the text and graph data with equals, but the scroll target by
 * reference, so a different Crop object that is equal still counts as a change.
 */
package com.lanrotro.plantix.profit_calculator.model

import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.profit_calculator.ui.GraphViewData

class FinancialOverviewCropsTotalProfitItem(
    val totalProfitText: String,
    val graphViewData: GraphViewData?,
    var scrollToCrop: Crop?
) : FinancialOverviewItem {
    override fun isSameItem(otherItem: FinancialOverviewItem): Boolean {
        return otherItem is FinancialOverviewCropsTotalProfitItem
    }

    override fun isSameContent(otherItem: FinancialOverviewItem): Boolean {
        return otherItem is FinancialOverviewCropsTotalProfitItem
                && otherItem.totalProfitText == totalProfitText
                && otherItem.graphViewData == graphViewData
                && otherItem.scrollToCrop === scrollToCrop
    }

    override fun generatePayloadFor(differentItem: FinancialOverviewItem): Collection<Int> {
        return setOf()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FinancialOverviewCropsTotalProfitItem) return false

        if (totalProfitText != other.totalProfitText) return false
        if (graphViewData != other.graphViewData) return false
        // Comparing by reference keeps equals in step with isSameContent. hashCode stays
        // consistent with it, because identical references give identical hashes.
        if (scrollToCrop !== other.scrollToCrop) return false

        return true
    }

    override fun hashCode(): Int {
        var result = totalProfitText.hashCode()
        result = 31 * result + (graphViewData?.hashCode() ?: 0)
        result = 31 * result + (scrollToCrop?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "FinancialOverviewCropsTotalProfitItem(totalProfitText=$totalProfitText, graphViewData=$graphViewData, scrollToCrop=$scrollToCrop)"
    }
}

/*
 * Wraps one shop and its distance as a list row, and tells the list differ how to compare rows.
 * The same shop id means the same row, and full equality of shopDetails means the content is
 * unchanged.
 */
package com.lanrotro.plantix.partner_dukaan.ui

import com.lanrotro.plantix.domain.dukaan.DukaanShopAndDistance
import com.lanrotro.plantix.ui.recycler_view.PayloadDiffCallback
import com.lanrotro.plantix.ui.recycler_view.SimpleDiffCallback

class DukaanShopRowItem(
    val shopDetails: DukaanShopAndDistance
) : SimpleDiffCallback.DiffComparable<DukaanShopRowItem>,
    PayloadDiffCallback.PayloadGenerator<DukaanShopRowItem, Any> {

    override fun isSameItem(otherItem: DukaanShopRowItem): Boolean {
        return otherItem.shopDetails.shop.id == shopDetails.shop.id
    }

    override fun isSameContent(otherItem: DukaanShopRowItem): Boolean {
        return otherItem.shopDetails == shopDetails
    }

    /**
     * Returns null for every pair, so no partial-change payload is ever offered.
     */
    override fun generatePayloadFor(differentItem: DukaanShopRowItem): Collection<Any>? = null

    /**
     * Equality and hashCode use only shopDetails, which matches isSameContent.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DukaanShopRowItem) return false

        if (shopDetails != other.shopDetails) return false

        return true
    }

    override fun hashCode(): Int {
        return shopDetails.hashCode()
    }

    override fun toString(): String {
        return "DukaanShopRowItem(shopDetails=$shopDetails)"
    }
}

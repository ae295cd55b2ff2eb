/*
 * Row model pairing a product advice with its lowest price text and shop service offers, so a
 * recycler diff callback can compare rows: identity comes from the nested product id and content
 * from full data-class equality.
 */
package com.lanrotro.plantix.partner_dukaan.model

import com.lanrotro.plantix.domain.dukaan.ShopServiceOffer
import com.lanrotro.plantix.domain.plant_protection.DukaanProductAdvice
import com.lanrotro.plantix.ui.recycler_view.SimpleDiffCallback

data class DukaanPathogenProductItem(
    val product: DukaanProductAdvice,
    val lowestPrice: String,
    val services: Set<ShopServiceOffer> = emptySet(),
) : SimpleDiffCallback.DiffComparable<DukaanPathogenProductItem> {

    /**
     * Two rows are the same item whenever their nested product ids match, even if price or
     * services differ.
     */
    override fun isSameItem(otherItem: DukaanPathogenProductItem): Boolean {
        return product.product.id == otherItem.product.product.id
    }

    override fun isSameContent(otherItem: DukaanPathogenProductItem): Boolean {
        // Content is compared by all fields, so price or service changes rebind the row.
        return this == otherItem
    }
}

/*
 * Holds the data for a product header entry: name, optional localized name, company, nearby shop
 * count, category and like state. Any two head items count as one item, and their content matches
 * only when all seven fields are equal.
 */
package com.lanrotro.plantix.partner_dukaan.model

import com.lanrotro.plantix.domain.dukaan.DukaanProductCategory

data class DukaanProductHeadItem(
    val productName: String,
    val productNameLocalized: String?,
    val productCompany: String,
    val shopsNearbyCount: Int,
    val category: DukaanProductCategory,
    val likeCount: Int,
    val isLikedByUser: Boolean,
) : DukaanProductItem {
    /**
     * Identity looks at no field, so a head item for a changed product is still the same item.
     */
    override fun isSameItem(otherItem: DukaanProductItem): Boolean  = otherItem is DukaanProductHeadItem
    override fun isSameContent(otherItem: DukaanProductItem): Boolean {
        return otherItem is DukaanProductHeadItem &&
                otherItem.productName == productName &&
                otherItem.productNameLocalized == productNameLocalized &&
                otherItem.productCompany == productCompany &&
                otherItem.shopsNearbyCount == shopsNearbyCount &&
                otherItem.category == category &&
                otherItem.likeCount == likeCount &&
                otherItem.isLikedByUser == isLikedByUser
    }

    /**
     * Always an empty set, never null, whatever the other item is.
     */
    override fun generatePayloadFor(differentItem: DukaanProductItem): Collection<Int> = emptySet()
}

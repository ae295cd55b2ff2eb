/*
 * A row also marked as a shop item whose only state is whether a subtitle shows. Any two such rows
 * are one item, and their content differs only by that flag.
 */
package com.lanrotro.plantix.partner_dukaan.model

data class DukaanProductNearbyShopsHeadItem(
    val showSubTitle: Boolean
) : DukaanProductItem, DukaanProductItem.ShopItem {
    override fun isSameItem(otherItem: DukaanProductItem) =
        otherItem is DukaanProductNearbyShopsHeadItem

    override fun isSameContent(otherItem: DukaanProductItem) =
        otherItem is DukaanProductNearbyShopsHeadItem && otherItem.showSubTitle == showSubTitle

    override fun generatePayloadFor(differentItem: DukaanProductItem): Collection<Int>? = null
}

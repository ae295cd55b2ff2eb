/*
 * Stateless singleton list entry: it matches only itself for both identity and content, and it
 * never offers a change payload.
 */
package com.lanrotro.plantix.partner_dukaan.model

object DukaanProductJoinPartnerItem : DukaanProductItem {
    override fun isSameItem(otherItem: DukaanProductItem) = otherItem is DukaanProductJoinPartnerItem
    override fun isSameContent(otherItem: DukaanProductItem) = otherItem is DukaanProductJoinPartnerItem
    override fun generatePayloadFor(differentItem: DukaanProductItem): Collection<Int>? = null
}

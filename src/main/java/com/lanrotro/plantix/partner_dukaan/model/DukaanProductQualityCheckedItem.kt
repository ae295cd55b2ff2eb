/*
 * Singleton list entry with no state: it matches only itself in identity and content and returns a
 * null payload.
 */
package com.lanrotro.plantix.partner_dukaan.model

object DukaanProductQualityCheckedItem : DukaanProductItem {
    override fun isSameItem(otherItem: DukaanProductItem) = otherItem is DukaanProductQualityCheckedItem
    override fun isSameContent(otherItem: DukaanProductItem) = otherItem is DukaanProductQualityCheckedItem
    override fun generatePayloadFor(differentItem: DukaanProductItem): Collection<Int>? = null
}

package com.lanrotro.plantix.partner_dukaan.model

/** Tells that no shop nearby sells the product. */
object DukaanProductNoShopsAvailableItem : DukaanProductItem {
    override fun isSameItem(otherItem: DukaanProductItem) = otherItem === this

    override fun isSameContent(otherItem: DukaanProductItem) = otherItem === this

    override fun generatePayloadFor(differentItem: DukaanProductItem): Collection<Any>? = null
}

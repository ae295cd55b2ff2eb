package com.lanrotro.plantix.partner_dukaan.model

/** Asks to turn on the location service in the nearby shops section. */
object DukaanProductLocationServiceItem : DukaanProductItem {
    override fun isSameItem(otherItem: DukaanProductItem) = otherItem === this

    override fun isSameContent(otherItem: DukaanProductItem) = otherItem === this

    override fun generatePayloadFor(differentItem: DukaanProductItem): Collection<Any>? = null
}

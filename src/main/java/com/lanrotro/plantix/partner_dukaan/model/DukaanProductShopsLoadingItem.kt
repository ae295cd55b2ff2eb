/*
 * A single object, so both diff checks are reference checks: the loading row always matches itself
 * and never anything else.
 */
package com.lanrotro.plantix.partner_dukaan.model

/** Shown while the nearby shops load. */
object DukaanProductShopsLoadingItem : DukaanProductItem {
    override fun isSameItem(otherItem: DukaanProductItem) = otherItem === this

    override fun isSameContent(otherItem: DukaanProductItem) = otherItem === this

    override fun generatePayloadFor(differentItem: DukaanProductItem): Collection<Any>? = null
}

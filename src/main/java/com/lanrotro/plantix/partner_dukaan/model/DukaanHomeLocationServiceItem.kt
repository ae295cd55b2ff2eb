/*
 * Singleton Dukaan home entry with no fields; it matches only itself in both diff checks and
 * offers no payload.
 */
package com.lanrotro.plantix.partner_dukaan.model

internal object DukaanHomeLocationServiceItem : DukaanHomeItem {
    override fun isSameItem(otherItem: DukaanHomeItem): Boolean {
        return otherItem is DukaanHomeLocationServiceItem
    }

    override fun isSameContent(otherItem: DukaanHomeItem): Boolean {
        return otherItem is DukaanHomeLocationServiceItem
    }

    override fun generatePayloadFor(differentItem: DukaanHomeItem): Collection<Int>? {
        return null
    }
}

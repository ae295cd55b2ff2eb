/*
 * Singleton entry of the Dukaan home list without data; both diff checks succeed only against
 * itself, and it never produces a payload.
 */
package com.lanrotro.plantix.partner_dukaan.model

internal object DukaanHomeQualityCheckedBannerItem : DukaanHomeItem {
    override fun isSameItem(otherItem: DukaanHomeItem): Boolean {
        return otherItem is DukaanHomeQualityCheckedBannerItem
    }

    override fun isSameContent(otherItem: DukaanHomeItem): Boolean {
        return otherItem is DukaanHomeQualityCheckedBannerItem
    }

    override fun generatePayloadFor(differentItem: DukaanHomeItem): Collection<Int>? {
        return null
    }
}

/*
 * Wraps one banner ad as an entry in the Dukaan home list and answers the list's diff checks. Any
 * two advertisement items count as the same entry, and their content matches only when the banners
 * are equal.
 */
package com.lanrotro.plantix.partner_dukaan.model

import com.lanrotro.plantix.mobile_ads_ui.BannerAd

internal class DukaanHomeAdvertisementItem(val bannerAd: BannerAd) : DukaanHomeItem {
    override fun isSameItem(otherItem: DukaanHomeItem): Boolean {
        return otherItem is DukaanHomeAdvertisementItem
    }

    override fun isSameContent(otherItem: DukaanHomeItem): Boolean {
        return otherItem is DukaanHomeAdvertisementItem
                && otherItem.bannerAd == bannerAd
    }

    /**
     * Returns null for every other item, so this entry never supplies a payload.
     */
    override fun generatePayloadFor(differentItem: DukaanHomeItem): Collection<Int>? {
        return null
    }

    override fun toString(): String {
        return "DukaanHomeAdvertisementItem(bannerAd=$bannerAd)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DukaanHomeAdvertisementItem) return false

        if (bannerAd != other.bannerAd) return false

        return true
    }

    override fun hashCode(): Int {
        return bannerAd.hashCode()
    }
}

/*
 * Puts a banner ad into the Dukaan product item list. Any two ad items count as the same item,
 * content is compared through the banner's equals, and no payload is offered.
 */
package com.lanrotro.plantix.partner_dukaan.model

import com.lanrotro.plantix.mobile_ads_ui.BannerAd

data class DukaanProductAdvertisementItem(
    val bannerAd: BannerAd
) : DukaanProductItem {

    override fun isSameItem(otherItem: DukaanProductItem): Boolean {
        return otherItem is DukaanProductAdvertisementItem
    }

    override fun isSameContent(otherItem: DukaanProductItem): Boolean {
        return otherItem is DukaanProductAdvertisementItem
                && otherItem.bannerAd == bannerAd
    }

    override fun generatePayloadFor(differentItem: DukaanProductItem): Collection<Int>? {
        return null
    }
}

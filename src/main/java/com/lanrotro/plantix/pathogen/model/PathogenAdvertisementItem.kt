/*
 * Holds one banner ad as a list entry. Any two ad entries count as the same row, and the content
 * differs only when their banner ads are not equal.
 */
package com.lanrotro.plantix.pathogen.model

import com.lanrotro.plantix.mobile_ads_ui.BannerAd

data class PathogenAdvertisementItem(
    val bannerAd: BannerAd
) : PathogenItem {

    override fun isSameItem(otherItem: PathogenItem): Boolean {
        return otherItem is PathogenAdvertisementItem
    }

    override fun isSameContent(otherItem: PathogenItem): Boolean {
        return otherItem is PathogenAdvertisementItem && otherItem.bannerAd == bannerAd
    }

}

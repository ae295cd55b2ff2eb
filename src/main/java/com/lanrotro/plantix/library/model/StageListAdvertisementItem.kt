/*
 * A banner ad row. Any two ad rows count as the same item, so a new bannerAd marks that row as
 * changed rather than replacing it.
 */
package com.lanrotro.plantix.library.model

import com.lanrotro.plantix.mobile_ads_ui.BannerAd

data class StageListAdvertisementItem(
    val bannerAd: BannerAd,
) : StageListItem {

    override fun isSameItem(otherItem: StageListItem): Boolean = otherItem is StageListAdvertisementItem

    override fun isSameContent(otherItem: StageListItem): Boolean =
        otherItem is StageListAdvertisementItem && otherItem.bannerAd == bannerAd
}

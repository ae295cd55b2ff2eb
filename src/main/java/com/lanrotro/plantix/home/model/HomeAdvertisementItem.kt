/*
 * Wraps one banner ad as a home list item; equality compares only the ad.
 */
package com.lanrotro.plantix.home.model

import com.lanrotro.plantix.mobile_ads_ui.BannerAd

data class HomeAdvertisementItem(
    val bannerAd: BannerAd,
) : HomeItem {
    override val viewType: Int = HomeTypeIds.ADVERTISEMENT_ID
}

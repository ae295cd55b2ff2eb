/*
 * A single shared instance stands for this banner in the list.
 */
package com.lanrotro.plantix.home.model

object HomeDukaanQualityBannerItem : HomeItem {
    override val viewType: Int = HomeTypeIds.DUKAAN_QUALITY_CHECKED_ID
}

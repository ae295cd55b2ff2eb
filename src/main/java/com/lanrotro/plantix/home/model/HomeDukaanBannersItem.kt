/*
 * Home list entry that holds a list of banners under the DUKAAN_BANNERS_ID view type. Equality and
 * hash use banners only, so banners must be assigned before either is called, or the lateinit
 * access throws.
 */
package com.lanrotro.plantix.home.model

import com.lanrotro.plantix.dukaan_ui.DukaanBanner

internal class HomeDukaanBannersItem : HomeItem {
    lateinit var banners: List<DukaanBanner>

    override var viewType = HomeTypeIds.DUKAAN_BANNERS_ID

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HomeDukaanBannersItem) return false

        if (banners != other.banners) return false

        return true
    }

    override fun hashCode(): Int {
        return banners.hashCode()
    }

    override fun toString(): String {
        return "HomeDukaanBannersItem(banners=$banners)"
    }
}

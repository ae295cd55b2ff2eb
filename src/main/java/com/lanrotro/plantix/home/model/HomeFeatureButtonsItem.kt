package com.lanrotro.plantix.home.model

import com.lanrotro.plantix.home.ui.HomeFeature
import com.lanrotro.plantix.ui.recycler_view.SimpleDiffCallback

/**
 * The row of feature buttons; each holder names a feature and the count shown on its badge.
 */
data class HomeFeatureButtonsItem(
    val features: List<FeatureButtonHolder>,
) : HomeItem, SimpleDiffCallback.DiffComparable<HomeFeatureButtonsItem> {

    override val viewType: Int = HomeTypeIds.FEATURE_BUTTONS_ID

    // There is only ever one feature button row.
    override fun isSameItem(otherItem: HomeFeatureButtonsItem): Boolean = true

    override fun isSameContent(otherItem: HomeFeatureButtonsItem): Boolean = otherItem == this

    data class FeatureButtonHolder(
        val feature: HomeFeature,
        val badgeCount: Int = 0,
    )
}

package com.lanrotro.plantix.pathogen_trends.model

/**
 * No pathogen trends are known near the user.
 */
object PathogenTrendsEmptyItem : PathogenTrendsItem {

    override fun isSameItem(otherItem: PathogenTrendsItem): Boolean = otherItem is PathogenTrendsEmptyItem

    override fun isSameContent(otherItem: PathogenTrendsItem): Boolean = otherItem is PathogenTrendsEmptyItem
}

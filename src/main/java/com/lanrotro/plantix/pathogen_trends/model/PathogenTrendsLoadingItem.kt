/*
 * A stateless spinner item. Any two loading items count as the same item with the same content.
 */
package com.lanrotro.plantix.pathogen_trends.model

object PathogenTrendsLoadingItem : PathogenTrendsItem {

    override fun isSameItem(otherItem: PathogenTrendsItem): Boolean = otherItem is PathogenTrendsLoadingItem

    override fun isSameContent(otherItem: PathogenTrendsItem): Boolean = otherItem is PathogenTrendsLoadingItem
}

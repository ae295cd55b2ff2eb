package com.lanrotro.plantix.pathogen_trends.model

/**
 * Links to the sections of the page: pests and diseases, field scouting and the scouting guides.
 */
object PathogenTrendsPageContentLinksItem : PathogenTrendsItem {

    override fun isSameItem(otherItem: PathogenTrendsItem): Boolean =
        otherItem is PathogenTrendsPageContentLinksItem

    override fun isSameContent(otherItem: PathogenTrendsItem): Boolean =
        otherItem is PathogenTrendsPageContentLinksItem
}

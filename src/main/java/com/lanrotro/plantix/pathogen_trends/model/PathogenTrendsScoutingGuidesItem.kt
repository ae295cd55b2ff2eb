package com.lanrotro.plantix.pathogen_trends.model

/**
 * The pest scouting guides (bollworm, yellow stem borer), with a "new" badge until one is opened.
 */
data class PathogenTrendsScoutingGuidesItem(
    val showNewBadge: Boolean,
) : PathogenTrendsItem {

    override fun isSameItem(otherItem: PathogenTrendsItem): Boolean = otherItem is PathogenTrendsScoutingGuidesItem

    override fun isSameContent(otherItem: PathogenTrendsItem): Boolean = otherItem == this
}

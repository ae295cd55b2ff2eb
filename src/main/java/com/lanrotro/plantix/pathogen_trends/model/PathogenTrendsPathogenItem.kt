/*
 * Is a pathogen trends list entry that pairs a trend with its event types, and splits identity
 * from content for list diffing.
 */
package com.lanrotro.plantix.pathogen_trends.model

import com.lanrotro.plantix.domain.pathogens.PathogenTrend

data class PathogenTrendsPathogenItem(
    val trend: PathogenTrend,
    val eventTypes: List<PathogenTrend.EventType>,
) : PathogenTrendsItem {
    /**
     * A row is identified by crop plus pathogenId, so a trend whose event types change stays the
     * same row.
     */
    override fun isSameItem(otherItem: PathogenTrendsItem): Boolean {
        return otherItem is PathogenTrendsPathogenItem
                && otherItem.trend.crop == trend.crop
                && otherItem.trend.pathogenId == trend.pathogenId
    }

    override fun isSameContent(otherItem: PathogenTrendsItem): Boolean {
        // Only eventTypes count as content; other differences in trend don't mark the row as
        // changed.
        return otherItem is PathogenTrendsPathogenItem
                && otherItem.eventTypes == eventTypes
    }
}

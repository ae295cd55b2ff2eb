/*
 * Is the single field-monitoring entry in the pathogen trends list; it carries no data, so any
 * other entry of this type counts as the same item with the same content.
 */
package com.lanrotro.plantix.pathogen_trends.model

object PathogenTrendsFieldMonitoringItem : PathogenTrendsItem {

    override fun isSameItem(otherItem: PathogenTrendsItem): Boolean {
        return otherItem is PathogenTrendsFieldMonitoringItem
    }

    override fun isSameContent(otherItem: PathogenTrendsItem): Boolean {
        return otherItem is PathogenTrendsFieldMonitoringItem
    }
}

package com.lanrotro.plantix.pathogen_trends.model

/**
 * An item of the pathogen trends list; the adapter diffs items with these two checks.
 */
interface PathogenTrendsItem {

    fun isSameItem(otherItem: PathogenTrendsItem): Boolean

    fun isSameContent(otherItem: PathogenTrendsItem): Boolean
}

package com.lanrotro.plantix.pathogen_trends.model

import com.lanrotro.plantix.domain.FailureType

/**
 * The trends could not be loaded; the button retries ([FailureType.RETRY]) or closes the screen.
 */
data class PathogenTrendsFailureItem(
    val failureType: FailureType,
) : PathogenTrendsItem {

    override fun isSameItem(otherItem: PathogenTrendsItem): Boolean = otherItem is PathogenTrendsFailureItem

    override fun isSameContent(otherItem: PathogenTrendsItem): Boolean = otherItem == this
}

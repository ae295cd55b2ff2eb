package com.lanrotro.plantix.pathogen_trends

import com.lanrotro.plantix.pathogen_trends.model.PathogenTrendsItem

/**
 * The four sections of the trends list, top to bottom, and whether pull-to-refresh may reload.
 */
data class PathogenTrendsUiState(
    val pageContentLinkItems: List<PathogenTrendsItem> = emptyList(),
    val trendsHeadItems: List<PathogenTrendsItem> = emptyList(),
    val pathogenTrendsRowItems: List<PathogenTrendsItem> = emptyList(),
    val fieldMonitoringItems: List<PathogenTrendsItem> = emptyList(),
    val swipeToRefreshEnabled: Boolean = false,
)

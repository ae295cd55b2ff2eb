package com.lanrotro.plantix.share

/**
 * Item id and content type reported with a share event.
 */
data class AnalyticsParams(
    val itemId: String,
    val contentType: String,
)

package com.lanrotro.plantix.dynamic_links

/**
 * Required title, description and image URL for a shared link; none nullable.
 */
data class LinkMediaContent(
    val title: String,
    val description: String,
    val imageUrl: String
)

package com.lanrotro.plantix.dynamic_links

/**
 * Title, description and image URL of the preview of a shared link; without an image URL the
 * link builder uses its default image.
 */
data class SocialMediaPreview(
    val title: String,
    val description: String,
    val imageUrl: String? = null
)

package com.lanrotro.plantix.adaptive_image

/**
 * Requested edge length in pixels for an [AdaptiveUrl]: thumbnails, standard images (notifications,
 * lists) and full screen images.
 */
enum class AdaptiveSize(val pxSize: Int) {
    THUMB(200),
    SD(400),
    HD(1000)
}

/*
 * Bundles a shareable link with its analytics item id and content type.
 */
package com.lanrotro.plantix.deeplink

data class ShareLink(
    val link: String,
    val analyticsItemId: String,
    val analyticsContentType: String,
)

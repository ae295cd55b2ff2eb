package com.lanrotro.plantix.domain.dukaan

/**
 * A video about a product; order is its position among the product's videos of its type.
 */
interface DukaanProductVideo {
    val productId: String
    val type: DukaanProductVideoType
    val url: String
    val durationSeconds: Long
    val thumbnailUrl: String?
    val title: String?
    val label: String?
    val order: Int
}

package com.lanrotro.plantix.adaptive_image

/**
 * Converts relative image urls to absolute adaptive cdn urls.
 * Blank urls and absolute http(s) urls are returned unchanged.
 */
object ImageUrlConverter {

    fun convert(imageUrl: String): String {
        return if (imageUrl.isBlank()) {
            imageUrl
        } else if (imageUrl.startsWith("https://") || imageUrl.startsWith("http://")) {
            imageUrl
        } else {
            "https://content.imagecdn.example/__w-100-200-400-600-800-1000__/" + imageUrl
        }
    }
}

package com.lanrotro.plantix.domain.community

/**
 * An image attached to a post or comment, ordered by position.
 */
interface Image {
    val key: String
    val url: String
    val position: Double

    companion object {
        /**
         * Sorts by position, then by url, so images with equal positions still get a fixed order.
         */
        @JvmField
        val COMPARATOR: Comparator<Image?> = Comparator { o1, o2 ->
            val compare = o1!!.position.compareTo(o2!!.position)
            if (compare == 0) o1.url.compareTo(o2.url) else compare
        }
    }
}

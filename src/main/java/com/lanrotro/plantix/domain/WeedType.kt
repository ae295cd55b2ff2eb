/*
 * Weed types with lowercase string keys; fromKey resolves a key through the map and throws
 * IllegalArgumentException for a key it does not know.
 */
package com.lanrotro.plantix.domain

enum class WeedType(val key:String) {
    GRASS("grass"),
    BROAD_LEAF("broad_leaf"),
    ALL("all");

    companion object {
        val map: Map<String, WeedType> = values().associateBy(WeedType::key)
        /**
         * Static so that Java callers can reach it without the companion.
         */
        @JvmStatic
        fun fromKey(key: String): WeedType {
            return map[key] ?: throw IllegalArgumentException("Unknown key '$key'.")
        }
    }
}

package com.lanrotro.plantix.domain.pathogens

import com.lanrotro.plantix.domain.crop.Crop

/**
 * A pathogen that occurs often, or more and more, on a crop near the user.
 */
interface PathogenTrend {
    val defaultImage: String
    val eventType: EventType
    val crop: Crop
    val pathogenId: Int
    val pathogenName: String
    val pathogenClass: PathogenClass
    val createdAt: Long
    val isSeen: Boolean

    enum class EventType(val key: String) {
        HIGH_OCCURRENCE("high_occurrence"),
        ASCENDING_TREND("ascending_trend");

        companion object {
            /** The event type with this key, null for an unknown key. */
            @JvmStatic
            fun findByKey(key: String?): EventType? = values().firstOrNull { it.key == key }
        }
    }
}

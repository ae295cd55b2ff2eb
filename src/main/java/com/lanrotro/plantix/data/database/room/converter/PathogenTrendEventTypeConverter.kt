package com.lanrotro.plantix.data.database.room.converter

import androidx.room.TypeConverter
import com.lanrotro.plantix.domain.pathogens.PathogenTrend

/**
 * Stores a [PathogenTrend.EventType] as its key.
 */
object PathogenTrendEventTypeConverter {

    @JvmStatic
    @TypeConverter
    fun fromPathogenTrendEventTypeToString(eventType: PathogenTrend.EventType): String = eventType.key

    /**
     * Searches every event type for the stored key; a key no type has makes first throw
     * NoSuchElementException while the row is read.
     */
    @JvmStatic
    @TypeConverter
    fun fromStringToPathogenTrendEventType(key: String): PathogenTrend.EventType =
        PathogenTrend.EventType.values().first { it.key == key }
}

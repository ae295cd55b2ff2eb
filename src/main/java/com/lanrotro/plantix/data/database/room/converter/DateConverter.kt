package com.lanrotro.plantix.data.database.room.converter

import androidx.room.TypeConverter
import java.util.Date

/**
 * Stores a [Date] as epoch milliseconds; null stays null both ways.
 */
object DateConverter {

    @JvmStatic
    @TypeConverter
    fun fromDateToTimestamp(date: Date?): Long? = date?.time

    @JvmStatic
    @TypeConverter
    fun fromTimestampToDate(timestamp: Long?): Date? = timestamp?.let(::Date)
}

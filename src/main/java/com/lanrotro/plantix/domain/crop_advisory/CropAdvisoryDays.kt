package com.lanrotro.plantix.domain.crop_advisory

import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.floor

/**
 * The first day of the advisory: the start of the sowing day less the pre-seedling days.
 */
fun calculateStartDayMilliseconds(sowingDate: Date, preSeedlingDurationInDays: Int): Long {
    val calendar = Calendar.getInstance().apply {
        time = sowingDate
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
        add(Calendar.DAY_OF_YEAR, -preSeedlingDurationInDays)
    }
    return calendar.timeInMillis
}

/**
 * The day of the advisory the timestamp falls on; days before its start are negative.
 */
fun getDayFor(timestamp: Long, startDayMilliseconds: Long): Int =
    floor((timestamp - startDayMilliseconds).toDouble() / TimeUnit.DAYS.toMillis(1)).toInt()

/*
 * Picks the spray-time slot that covers a given moment and widens it into a span for display. It
 * takes the later slots of the same day and extends the span over the leading run that shares the
 * covering slot's recommendation. The result is RestOfTheDay when that run reaches the last of
 * those slots, PartOfTheDay otherwise, and null when no slot covers the moment.
 */
package com.lanrotro.plantix.weather_ui.util

import com.lanrotro.plantix.date_ui.DateHelper
import com.lanrotro.plantix.domain.weather.WeatherSprayTime
import com.lanrotro.plantix.weather_ui.DaySprayTimeSpan
import com.lanrotro.plantix.weather_ui.PartOfTheDay
import com.lanrotro.plantix.weather_ui.RestOfTheDay
import java.util.TimeZone

object DaySprayTimeSpanHelper {
    fun getSprayTimeRecommendationSpanForDay(
        sprayTimes: List<WeatherSprayTime>,
        atTimestampMillis: Long = System.currentTimeMillis(),
        timeZone: TimeZone = TimeZone.getDefault()
    ): DaySprayTimeSpan? {
        val currentSprayTime = getCurrentSprayTime(sprayTimes, atTimestampMillis)
        if (currentSprayTime != null) {
            val endOfDay = DateHelper.getEndTimestampOfDay(atTimestampMillis, timeZone)
            // Only slots starting after the current one and ending no later than the day's end
            // count, so a slot running past midnight is left out.
            val remainingDaySprayTimes = sprayTimes
                .filter { it.startTime > currentSprayTime.startTime && it.endTime <= endOfDay }
            if (remainingDaySprayTimes.isEmpty()) {
                return RestOfTheDay(
                    startTimestampMillis = currentSprayTime.startTime,
                    endTimestampMillis = currentSprayTime.endTime,
                    recommendation = currentSprayTime.recommendation
                )
            } else {
                // takeWhile follows list order, so only the first consecutive matches join the
                // span; e.g. at 10:00 with slots 9-12 and 12-15 sharing a recommendation and 15-18
                // differing, the run is [12-15] and the result is PartOfTheDay 9-15.
                val partOfTheDay = remainingDaySprayTimes
                    .takeWhile { it.recommendation == currentSprayTime.recommendation }
                if (partOfTheDay.isEmpty()) {
                    return PartOfTheDay(
                        startTimestampMillis = currentSprayTime.startTime,
                        endTimestampMillis = currentSprayTime.endTime,
                        recommendation = currentSprayTime.recommendation
                    )
                } else {
                    return if (partOfTheDay == remainingDaySprayTimes) {
                        RestOfTheDay(
                            startTimestampMillis = currentSprayTime.startTime,
                            endTimestampMillis = remainingDaySprayTimes.last().endTime,
                            recommendation = currentSprayTime.recommendation
                        )
                    } else {
                        PartOfTheDay(
                            startTimestampMillis = currentSprayTime.startTime,
                            endTimestampMillis = partOfTheDay.last().endTime,
                            recommendation = currentSprayTime.recommendation
                        )
                    }
                }
            }
        }
        return null
    }

    internal fun getCurrentSprayTime(
        sprayTimes: List<WeatherSprayTime>,
        atTimestampMillis: Long
    ): WeatherSprayTime? {
        // Both bounds are inclusive, so a moment equal to one slot's end and the next slot's start
        // matches whichever comes first in the list.
        return sprayTimes.firstOrNull {
            it.startTime <= atTimestampMillis && it.endTime >= atTimestampMillis
        }
    }
}

/*
 * Holds the week number, current-week and missed flags, crop stage, and start and end dates of an
 * advisory event.
 */
package com.lanrotro.plantix.crop_calendar

import com.lanrotro.plantix.crop_calendar.data.CropStage
import java.util.Date

data class EventDateHolder(
    val weekNumber: Int,
    val isCurrentWeek: Boolean,
    val isMissed: Boolean,
    val cropStage: CropStage,
    val startDate: Date,
    val endDate: Date
)

package com.lanrotro.plantix.domain.crop_advisory

/**
 * A week of the advisory: days [startDay, endDay) counted from the first day of the first stage.
 * Weeks are ordered by their start day.
 */
data class AdvisoryWeek(
    val startDay: Int,
    val endDay: Int,
    val weekInStage: Int,
    val cropStage: CropStage,
) : Comparable<AdvisoryWeek> {
    override fun compareTo(other: AdvisoryWeek): Int = startDay.compareTo(other.startDay)
}

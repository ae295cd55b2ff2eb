package com.lanrotro.plantix.domain.crop_advisory

import java.util.Date
import java.util.SortedSet

/**
 * The stages and weeks of an advisory laid on the calendar from its sowing date. Days count from
 * the first day of the first stage.
 */
interface CropAdvisoryTimeLine {
    val currentWeek: AdvisoryWeek?
    fun getDateOfDay(dayOffset: Int): Date
    fun hasSowingDate(): Boolean
    fun isMissedEvent(dayOffset: Int): Boolean
    fun getAllWeeks(): Set<AdvisoryWeek>
    fun getTenseStateOfStage(cropStage: CropStage): TenseState
    fun getStageContainsDay(day: Int): CropStage
    fun getWeeksOfStage(stage: CropStage): SortedSet<AdvisoryWeek>?
    fun findWeekContainsDay(dayOfWeek: Int): AdvisoryWeek?

    companion object {
        fun create(sowingDate: Date?, stages: List<CropAdvisoryStage>): CropAdvisoryTimeLine =
            CropAdvisoryTimeLineImpl(sowingDate, stages)
    }
}

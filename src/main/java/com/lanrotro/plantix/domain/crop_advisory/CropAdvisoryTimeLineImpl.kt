/*
 * Builds a crop-advisory timeline from an optional sowing date and a list of stages, and maps day
 * offsets to stages and numbered weeks. The constructor fills its fields in declaration order:
 * total duration, a stage-to-duration map sorted by the stage comparator, a start timestamp, each
 * stage's start day, and the per-stage week sets. Later initializers read earlier ones, so this
 * order must be kept. Queries convert CropAdvisoryConfig.currentMilliseconds into a day offset
 * from the start, so their results follow that clock.
 */
package com.lanrotro.plantix.domain.crop_advisory

import com.lanrotro.plantix.core.advisory.CropAdvisoryConfig
import java.util.Date
import java.util.SortedSet
import java.util.TreeSet
import java.util.concurrent.TimeUnit
import kotlin.math.floor

internal class CropAdvisoryTimeLineImpl(private val sowingDate: Date?, private val cropAdvisoryStages: List<CropAdvisoryStage>) : CropAdvisoryTimeLine {
    /**
     * Total days of all stages; queries treat day 0 through this value as inside the advisory.
     */
    private val advisoryDurationInDays = cropAdvisoryStages.sumOf { it.durationInDays }
    /**
     * Iteration follows cropStageComparator, which is timeline order. If two stages share a name,
     * associate keeps only the last duration.
     */
    private val stageDurationsMap = cropAdvisoryStages.associate { crop ->
        CropStage.fromKey(crop.name) to crop.durationInDays
    }.toSortedMap(CropStage.cropStageComparator)
    /**
     * Built from the sowing date and the pre-seedling duration; without a sowing date it is -1,
     * and getDateOfDay then counts from that value.
     */
    private val startTimestamp = if (sowingDate != null) {
        val preSeedlingDurationInDays = stageDurationsMap[CropStage.PRE_SEEDLING] ?: 0
        calculateStartDayMilliseconds(sowingDate, preSeedlingDurationInDays)
    } else {
        -1L
    }
    /**
     * Must be initialized before stageWeeksMap, because createStageWeeksMap reads it during
     * construction.
     */
    private val stagesStartDayMap = createStagesStartDayMap()
    private val stageWeeksMap = createStageWeeksMap()
    /**
     * Union of every stage's weeks, ordered by AdvisoryWeek's natural ordering.
     */
    private val allWeeks: Set<AdvisoryWeek> = stageWeeksMap.values.flatten().toSortedSet()

    override val currentWeek: AdvisoryWeek?
        get() {
            // Finds today's stage first, then searches only that stage's weeks; days below 0 or
            // above the total yield null.
            val currentDayInt = getCurrentDay(startTimestamp)
            val stageContainsDay = getStageContainsDay(currentDayInt)
            return stageWeeksMap[stageContainsDay]?.let { weeks ->
                weeks.findWeekContainsDay(dayOfWeek = currentDayInt)
            }
        }

    override fun getDateOfDay(dayOffset: Int): Date {
        return Date(startTimestamp + TimeUnit.DAYS.toMillis(dayOffset.toLong()))
    }

    override fun hasSowingDate(): Boolean = sowingDate != null && sowingDate.time > 0

    /**
     * With today at day 20, offset 14 gives 6 days ago and counts as missed, while offset 15 gives
     * exactly 5 and does not.
     */
    override fun isMissedEvent(dayOffset: Int): Boolean {
        val currentDay = getCurrentDay(startTimestamp)
        val daysAgo = currentDay - dayOffset
        return daysAgo > 5
    }

    override fun getAllWeeks(): Set<AdvisoryWeek> = allWeeks

    override fun getTenseStateOfStage(cropStage: CropStage): TenseState {
        val currentDay = getCurrentDay(startTimestamp)

        return when {
            // Before the start every stage is upcoming, and after the end every stage is past.
            currentDay < 0 -> {
                TenseState.UPCOMING
            }

            currentDay > advisoryDurationInDays -> {
                TenseState.PAST
            }

            else -> {
                getTenseStateComparedTo(cropStage, compareTo = getStageContainsDay(currentDay))
            }
        }
    }

    /**
     * Walks cumulative stage ends: with durations 10 and 20, days 0–9 give the first stage and
     * days 10–29 give the second. A negative day also returns the first stage, and the fallback is
     * reached only for days at or beyond the total.
     */
    override fun getStageContainsDay(day: Int): CropStage {
        var daySequenceStart = 0
        stageDurationsMap.forEach { (stage, durationInDays) ->
            daySequenceStart += durationInDays
            if (day < daySequenceStart) {
                return stage
            }
        }

        return when {
            day >= advisoryDurationInDays -> stageDurationsMap.lastKey()
            else -> stageDurationsMap.firstKey()
        }
    }

    override fun getWeeksOfStage(stage: CropStage): SortedSet<AdvisoryWeek>? = stageWeeksMap[stage]

    override fun findWeekContainsDay(dayOfWeek: Int): AdvisoryWeek? = getAllWeeks().findWeekContainsDay(dayOfWeek)

    /**
     * Day 0 maps to the first week and the final day to the last week. A day in between matches
     * the week with startDay <= day < endDay; any other day gives null.
     */
    private fun Set<AdvisoryWeek>.findWeekContainsDay(dayOfWeek: Int): AdvisoryWeek? {
        return when {
            dayOfWeek == 0 -> {
                // Handle advisory start. Very first week of the first stage. Even before sowing date.
                first()
            }

            dayOfWeek == advisoryDurationInDays -> {
                // Handle advisory end. Very last week of the last stage.
                last()
            }

            dayOfWeek in 1 until advisoryDurationInDays -> {
                // Handle crop cycle
                firstOrNull { week ->
                    dayOfWeek in week.startDay until week.endDay
                }
            }

            else -> null
        }
    }

    private fun createStageWeeksMap(): Map<CropStage, SortedSet<AdvisoryWeek>> {
        val stages = cropAdvisoryStages.map { advisoryStage -> CropStage.fromKey(advisoryStage.name) }.sortedBy { stage -> stage.ordinal }
        val preSeedlingDayCount = stageDurationsMap[CropStage.PRE_SEEDLING] ?: 0
        // Despite its name, this holds the previous week's end day and carries across stages, so
        // each stage's weeks start where the last one ended.
        var previousWeekNumber = 0
        return buildMap {
            stages.forEach { stage ->
                val currentDays = stagesStartDayMap[stage] ?: -1
                val daysCount = stageDurationsMap[stage] ?: -1
                // Pre-seedling weeks are numbered from its own start. Other stages subtract the
                // pre-seedling days, so the first stage begins at week 1.
                var startAndEndWeekNumberRange = if (CropStage.PRE_SEEDLING == stage) {
                    calculateStageStartAndEndWeekNumber(currentDays, daysCount)
                } else {
                    // This way we shift by preSeedlings weeks and start week number with the first stage
                    calculateStageStartAndEndWeekNumber(currentDays - preSeedlingDayCount, daysCount)
                }
                val endDayLimit = currentDays + daysCount
                val weeks = TreeSet<AdvisoryWeek>()
                for (weekNumber in startAndEndWeekNumberRange.first()..startAndEndWeekNumberRange.last()) {
                    val advisoryWeek = createAdvisoryWeek(
                        previousEndDay = previousWeekNumber,
                        endDayLimit = endDayLimit,
                        weekNumber = if (CropStage.PRE_SEEDLING == stage) {
                            // Reverses pre-seedling numbering: a range of 1 to 2 labels its weeks
                            // 2 then 1, counting down toward sowing.
                            startAndEndWeekNumberRange.last() + 1 - weekNumber
                        } else {
                            weekNumber
                        },
                        stage = stage
                    ).also {
                        previousWeekNumber = it.endDay
                    }
                    weeks.add(advisoryWeek)
                }

                put(stage, weeks)
            }
        }
    }

    /**
     * Ends each week at the next multiple of 7, clamped to the stage end. From day 10 with limit
     * 30, 17 has remainder 3, giving 14; from day 28 with limit 30, 35 exceeds the limit, giving
     * 30.
     */
    private fun createAdvisoryWeek(previousEndDay: Int, endDayLimit: Int, weekNumber: Int, stage: CropStage): AdvisoryWeek {
        val newEndDay = previousEndDay + 7
        val realEndDay = if (newEndDay > endDayLimit) {
            endDayLimit
        } else {
            val remainder = newEndDay % 7
            if (remainder == 0) {
                newEndDay
            } else {
                newEndDay - remainder
            }
        }

        return AdvisoryWeek(
            startDay = previousEndDay,
            endDay = realEndDay,
            weekInStage = weekNumber,
            cropStage = stage,
        )
    }

    /**
     * Start day is the sum of preceding durations, so durations 10 and 20 start at 0 and 10.
     */
    private fun createStagesStartDayMap(): Map<CropStage, Int> {
        var currentEndDay = 0
        val map = mutableMapOf<CropStage, Int>()

        stageDurationsMap.forEach { (stage, duration) ->
            map[stage] = currentEndDay
            currentEndDay += duration
        }
        return map
    }

    /**
     * A stage ordered before the current one is past, and one ordered after it is upcoming.
     */
    private fun getTenseStateComparedTo(stage: CropStage, compareTo: CropStage): TenseState {
        val comparison = CropStage.cropStageComparator.compare(stage, compareTo)
        return when {
            comparison < 0 -> TenseState.PAST
            comparison > 0 -> TenseState.UPCOMING
            else -> TenseState.ONGOING
        }
    }

    private fun getCurrentDay(startTimestamp: Long): Int {
        val currentTimestamp = CropAdvisoryConfig.currentMilliseconds
        return getDayFor(currentTimestamp, startTimestamp)
    }

    companion object {
        // weeks start with 1 ...
        fun calculateStageStartAndEndWeekNumber(currentDays: Int, daysCounts: Int): IntArray {
            // Callers pass the start day minus the pre-seedling days, which must still be
            // non-negative.
            require(currentDays >= 0) { "currentDays must be >= 0! Value is: $currentDays" }
            require(daysCounts >= 0) { "daysCounts must be >= 0! Value is: $daysCounts" }
            // e.g. currentDays = 0, daysCounts = 15 gives [1, 3]
            val startWeekOfStage = currentDays / 7 + 1
            if (daysCounts == 0) {
                return intArrayOf(startWeekOfStage, startWeekOfStage)
            }
            // An exact multiple of 7 needs no extra partial week: 14 days gives 2 − 1 = 1, so the
            // range is [1, 2].
            var weekCount = floor(daysCounts.toFloat() / 7).toInt()
            if (daysCounts % 7 == 0) {
                weekCount--
            }
            val endWeekOfStage = startWeekOfStage + weekCount
            return intArrayOf(startWeekOfStage, endWeekOfStage)
        }
    }
}

/*
 * Checks how CategoryWeeksViewModel.buildItems turns a list of events and a sowing timeline into
 * week heads and event items. Each test builds a timeline from the same three stages, with a
 * sowing date set relative to the wall clock. It then reads the heads and events back by type, so
 * the order of the flat list matters.
 */
package com.lanrotro.plantix.crop_advisory

import com.lanrotro.plantix.crop_advisory.model.EventItem
import com.lanrotro.plantix.crop_advisory.model.WeekHeadItem
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.crop_advisory.CropAdvisoryEventMinimal
import com.lanrotro.plantix.domain.crop_advisory.CropAdvisoryStage
import com.lanrotro.plantix.domain.crop_advisory.CropAdvisoryTimeLine
import java.util.Date
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The weeks and events of a category laid out from the sowing date. */
class CategoryWeeksItemsTest {

    private val stages = listOf(
        CropAdvisoryStage("pre_seedling", 7),
        CropAdvisoryStage("seedling", 14),
        CropAdvisoryStage("vegetative", 14),
    )
    /**
     * The events are listed out of start-day order, so the expected ids 2 then 1 show that the
     * items come sorted by start day.
     */
    private val events = listOf(event(1, startDay = 15), event(2, startDay = 2))

    /**
     * Each event lasts three days: start day 2 ends on day 5. The crop is simply the first one,
     * since only the days matter here.
     */
    private fun event(id: Int, startDay: Int) = CropAdvisoryEventMinimal(
        id, "event_$id", Crop.values().first(), "Event $id", startDay, startDay + 3, emptyList(), "irrigation", emptyList()
    )

    private fun daysFromNow(days: Long) = Date(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(days))

    @Test
    fun sownCropMarksTheCurrentWeekWithDates() {
        // Sown 10 days ago after 7 pre-seedling days: today is day 17, in the week of days 14 to 21.
        val items = CategoryWeeksViewModel.buildItems(events, CropAdvisoryTimeLine.create(daysFromNow(-10), stages))
        val heads = items.filterIsInstance<WeekHeadItem>()
        // Only the weeks that hold day 2 and day 15 are expected to get a head, so the week
        // starting at day 7, which has no event, has none.
        assertEquals(listOf(0, 14), heads.map { it.week.startDay })
        assertEquals(listOf(false, true), heads.map { it.isCurrentWeek })
        assertTrue(heads.all { it.startDate != null })
        assertEquals(listOf(2, 1), items.filterIsInstance<EventItem>().map { it.event.id })
        // Event 2 runs days 2 to 5 and ends before today's day 17, so it is expected as missed.
        assertTrue(items.filterIsInstance<EventItem>().first().isMissed)
    }

    @Test
    fun futureOrMissingSowingDateMarksNoWeek() {
        val future = CategoryWeeksViewModel.buildItems(events, CropAdvisoryTimeLine.create(daysFromNow(30), stages))
        assertFalse(future.filterIsInstance<WeekHeadItem>().any { it.isCurrentWeek })
        val missing = CategoryWeeksViewModel.buildItems(events, CropAdvisoryTimeLine.create(null, stages))
        assertFalse(missing.filterIsInstance<WeekHeadItem>().any { it.isCurrentWeek })
        // With no sowing date, the weeks keep their day offsets but get no calendar date.
        assertNull(missing.filterIsInstance<WeekHeadItem>().first().startDate)
    }
}

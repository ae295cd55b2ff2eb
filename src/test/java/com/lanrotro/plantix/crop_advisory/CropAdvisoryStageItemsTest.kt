/*
 * Checks the stage list that CropAdvisoryViewModel.buildStageItems derives from an advisory, its
 * stages and an optional sowing date. It also checks the detail items that
 * EventDetailsItemsBuilder.build makes for a procedure. All inputs are plain values, so no screen
 * or server is involved.
 */
package com.lanrotro.plantix.crop_advisory

import com.lanrotro.plantix.crop_advisory.model.AddSowingDateItem
import com.lanrotro.plantix.crop_advisory.model.EventItem
import com.lanrotro.plantix.crop_advisory.model.StageHeadItem
import com.lanrotro.plantix.crop_advisory.model.event_details.EventDetailsStepImageItem
import com.lanrotro.plantix.crop_advisory.model.event_details.EventDetailsStepItem
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.crop_advisory.CropAdvisory
import com.lanrotro.plantix.domain.crop_advisory.CropAdvisoryEventCategory
import com.lanrotro.plantix.domain.crop_advisory.CropAdvisoryEventMinimal
import com.lanrotro.plantix.domain.crop_advisory.CropAdvisoryStage
import com.lanrotro.plantix.domain.crop_advisory.EventType
import com.lanrotro.plantix.domain.crop_advisory.TenseState
import java.util.Date
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test

/** Rules: the stage list without, with a past and with a future sowing date; procedure steps. */
class CropAdvisoryStageItemsTest {

    private val stages = listOf(CropAdvisoryStage("pre_seedling", 7), CropAdvisoryStage("seedling", 14))
    /**
     * Days 9 to 11 come after the 7 pre-seedling days, inside the 14-day seedling stage.
     */
    private val event = CropAdvisoryEventMinimal(1, "e1", Crop.TOMATO, "Weed", 9, 11, emptyList(), "weeding", emptyList())
    private val advisory = CropAdvisory(listOf(event), setOf(CropAdvisoryEventCategory.Weeding), emptyList())

    private fun daysFromNow(days: Long) = Date(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(days))

    @Test
    fun missingSowingDateOnlyAsksForIt() {
        // With no date, the list is exactly this one prompt, with no stage heads and no events.
        assertEquals(listOf(AddSowingDateItem), CropAdvisoryViewModel.buildStageItems(advisory, stages, null))
    }

    @Test
    fun sowingDateLaysTheEventsIntoTheirStage() {
        // Thirty days in either direction lies beyond the 21 days of both stages together, so the
        // first stage is wholly past or wholly ahead.
        val past = CropAdvisoryViewModel.buildStageItems(advisory, stages, daysFromNow(-30))
        val future = CropAdvisoryViewModel.buildStageItems(advisory, stages, daysFromNow(30))
        assertEquals(listOf(event), past.filterIsInstance<EventItem>().map { it.event })
        assertEquals(TenseState.PAST, past.filterIsInstance<StageHeadItem>().first().tenseState)
        assertEquals(TenseState.UPCOMING, future.filterIsInstance<StageHeadItem>().first().tenseState)
    }

    @Test
    fun procedureShowsOneStepPerPicture() {
        // Two picture names and two captions are given, so each picture gets its own step item,
        // and the items carry the captions as text in the same order.
        val items = EventDetailsItemsBuilder.build(
            "Do it.", "In short", EventType.Procedure, CropAdvisoryEventCategory.Weeding, emptyList(),
            listOf("a.jpg", "b.jpg"), listOf("First", "Second"), Crop.TOMATO, null, null
        )
        assertEquals(listOf("First", "Second"), items.filterIsInstance<EventDetailsStepItem>().map { it.text })
        assertEquals(2, items.filterIsInstance<EventDetailsStepImageItem>().size)
    }
}

package com.lanrotro.plantix.crop_advisory

import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import com.lanrotro.plantix.App
import com.lanrotro.plantix.AppTestRunner
import com.lanrotro.plantix.crop_advisory.model.AddSowingDateItem
import com.lanrotro.plantix.crop_advisory.model.EventItem
import com.lanrotro.plantix.crop_advisory.model.StageHeadItem
import com.lanrotro.plantix.diagnosis_camera.HealthCheckTest.Companion.waitFor
import com.lanrotro.plantix.domain.Success
import com.lanrotro.plantix.domain.crop.Crop
import java.util.Date
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import standin.server.StandInServer

/**
 * J8: the advisory of a crop asks for the sowing date, then lays the server's events on it; an
 * event opens from its identifier.
 */
@RunWith(AppTestRunner::class)
@Config(sdk = [35])
class CropAdvisoryTest {

    private val app: App = ApplicationProvider.getApplicationContext()
    private val crop = Crop.TOMATO

    @Before
    fun setUp() {
        val store = StandInServer.start().store
        store.table("crop_advisories")[crop.key] =
            mapOf("stages" to listOf(mapOf("name" to "pre_seedling", "duration" to 7), mapOf("name" to "seedling", "duration" to 21)))
        store.table("advisory_events")["water_1"] = mapOf(
            "id" to 1, "identifier" to "water_1", "title" to "Water the seedlings", "description" to "Give water.",
            "nutshell" to null, "start_day" to 10, "end_day" to 12, "prevent_pathogens" to emptyList<Int>(),
            "event_type" to "advice", "event_category" to "irrigation",
            "image_list" to mapOf("names" to emptyList<String>(), "captions" to emptyList<String>()), "host_id" to crop.key,
        )
    }

    @After
    fun tearDown() {
        StandInServer.stop()
    }

    @Test
    fun advisoryAsksForSowingDateThenShowsTheEventsOnIt() {
        val activity = Robolectric.buildActivity(CropAdvisoryActivity::class.java, CropAdvisoryActivity.getStartIntent(app)).setup().get()
        val viewModel = ViewModelProvider(activity)[CropAdvisoryViewModel::class.java]
        // The stages tab, as the user opens it; its page follows the stage items.
        activity.findViewById<ViewPager2>(R.id.activity_crop_advisory_viewPager)!!.setCurrentItem(1, false)
        viewModel.selectCrop(crop)
        waitFor { (viewModel.stageItems.value as? Success)?.data == listOf(AddSowingDateItem) }

        viewModel.setSowingDate(Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(5)))
        waitFor { (viewModel.stageItems.value as? Success)?.data?.any { it is EventItem } == true }
        val items = (viewModel.stageItems.value as Success).data
        assertEquals("Water the seedlings", items.filterIsInstance<EventItem>().single().event.title)
        assertEquals(1, items.filterIsInstance<StageHeadItem>().count { it.firstWeek == 1 })
    }

    @Test
    fun notificationEventOpensByIdentifier() {
        val intent = NotificationEventDetailsActivity.getStartIntent(app, "water_1", crop.key, "notification")
        val activity = Robolectric.buildActivity(NotificationEventDetailsActivity::class.java, intent).setup().get()
        val title = activity.findViewById<TextView>(R.id.activity_event_details_title)!!
        waitFor { title.text.toString() == "Water the seedlings" }
    }
}

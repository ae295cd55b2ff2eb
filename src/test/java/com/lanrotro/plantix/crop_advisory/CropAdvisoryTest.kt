package com.lanrotro.plantix.crop_advisory

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import androidx.work.Data
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.workDataOf
import com.lanrotro.plantix.App
import com.lanrotro.plantix.AppTestRunner
import com.lanrotro.plantix.base.activities.MainActivity
import com.lanrotro.plantix.crop_advisory.dialog.SowingDateDialog
import com.lanrotro.plantix.crop_advisory.model.AddSowingDateItem
import com.lanrotro.plantix.crop_advisory.model.EventItem
import com.lanrotro.plantix.crop_advisory.model.StageHeadItem
import com.lanrotro.plantix.crop_advisory.model.WeekHeadItem
import com.lanrotro.plantix.crop_advisory.notifications.CropAdvisoryEventNotificationReceiver
import com.lanrotro.plantix.crop_ui.CropStagePresentation
import com.lanrotro.plantix.data.database.room.DatabaseProvider
import com.lanrotro.plantix.data.repositories.FocusCropRepositoryImpl
import com.lanrotro.plantix.data.repositories.worker.CropAdvisoryEventNotificationWorker
import com.lanrotro.plantix.diagnosis_camera.HealthCheckTest.Companion.waitFor
import com.lanrotro.plantix.domain.Success
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.crop_advisory.CropAdvisoryEventCategory
import com.lanrotro.plantix.domain.crop_advisory.TenseState
import com.lanrotro.plantix.forum.firebase.crash.CaughtExceptionHandlerImpl
import com.lanrotro.plantix.notification.NotificationIntent
import com.lanrotro.plantix.notification.NotificationReceiver
import com.lanrotro.plantix.useTestWorkManager
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import standin.server.StandInServer

/**
 * The advisory of a crop asks for the sowing date, then lays the server's events on it; an
 * event opens from its identifier. A future sowing date shows upcoming stages and dated weeks; the
 * daily reminder notifies the event that starts today and its tap opens it.
 */
@RunWith(AppTestRunner::class)
@Config(sdk = [35])
class CropAdvisoryTest {

    private val app: App = ApplicationProvider.getApplicationContext()
    private val crop = Crop.TOMATO

    @Before
    fun setUp() {
        // The sowing dates and focus crops stored by earlier tests in this JVM go.
        // Only these tables: the languages and crops that the database starts with stay for the other tests.
        thread {
            // A joined thread keeps these queries off the main thread, which the program's
            // database refuses, while setUp still waits for them to finish.
            val db = DatabaseProvider.getInstance(app, CaughtExceptionHandlerImpl()).openHelper.writableDatabase
            listOf("crop_advisory", "focus_crop").forEach { db.execSQL("DELETE FROM $it") }
        }.join()
        // The stages are keyed by the crop's key; the event's days 10 to 12 fall in the 21-day
        // seedling stage that follows the 7 pre-seedling days.
        val store = StandInServer.start().store
        store.table("crop_advisories")[crop.key] =
            mapOf("stages" to listOf(mapOf("name" to "pre_seedling", "duration" to 7), mapOf("name" to "seedling", "duration" to 21)))
        // The row is keyed by the identifier that the notification test opens the event with, and
        // its host_id names the tomato.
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
        // setup() takes the activity through create, start and resume, so its views and fragments
        // exist before the test looks for them.
        val activity = Robolectric.buildActivity(CropAdvisoryActivity::class.java, CropAdvisoryActivity.getStartIntent(app)).setup().get()
        // A ViewModelProvider on the same activity returns the activity-scoped instance, the same
        // one any later lookup on this activity gets.
        val viewModel = ViewModelProvider(activity)[CropAdvisoryViewModel::class.java]
        // The stages tab, as the user opens it; its page follows the stage items.
        activity.findViewById<ViewPager2>(R.id.activity_crop_advisory_viewPager)!!.setCurrentItem(1, false)
        viewModel.selectCrop(crop)
        // setUp emptied the sowing-date table, so the only item expected is the prompt for a date.
        waitFor { (viewModel.stageItems.value as? Success)?.data == listOf(AddSowingDateItem) }

        // Sown five days ago, after the 7 pre-seedling days, today is day 12, the last day of the
        // event that runs days 10 to 12.
        viewModel.setSowingDate(Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(5)))
        waitFor { (viewModel.stageItems.value as? Success)?.data?.any { it is EventItem } == true }
        val items = (viewModel.stageItems.value as Success).data
        assertEquals("Water the seedlings", items.filterIsInstance<EventItem>().single().event.title)
        assertEquals(1, items.filterIsInstance<StageHeadItem>().count { it.firstWeek == 1 })
        // The stage heads on the screen, as laid out, show the stage's name, not the server's key.
        val stageList = activity.supportFragmentManager.fragments.filterIsInstance<CropAdvisoryStageListFragment>().single()
            .requireView().findViewById<RecyclerView>(R.id.stageList)!!
        // Only children that are laid out, shown and taller than zero count, so a bound view that
        // is not on screen is left out.
        fun shownStageNames() = (0 until stageList.childCount).mapNotNull { index ->
            stageList.getChildAt(index).findViewById<TextView>(R.id.crop_advisory_stage_head_item_name)?.takeIf { it.isShown && it.height > 0 }?.text?.toString()
        }
        waitFor { shownStageNames().isNotEmpty() }
        val names = items.filterIsInstance<StageHeadItem>().map { app.getString(CropStagePresentation[it.stage].nameRes) }
        // The screen may show only the leading heads, so the names are compared with just as many
        // of the leading stage names as are shown.
        assertEquals(names.take(shownStageNames().size), shownStageNames())
    }

    @Test
    fun notificationEventOpensByIdentifier() {
        // The intent carries only the identifier and the crop key, so the title has to come from
        // the server's water_1 row.
        val intent = NotificationEventDetailsActivity.getStartIntent(app, "water_1", crop.key, "notification")
        val activity = Robolectric.buildActivity(NotificationEventDetailsActivity::class.java, intent).setup().get()
        val title = activity.findViewById<TextView>(R.id.activity_event_details_title)!!
        waitFor { title.text.toString() == "Water the seedlings" }
    }

    @Test
    fun futureOrMissingSowingDateShowsUndatedOrUpcomingWeeks() {
        val activity = openStages()
        val viewModel = ViewModelProvider(activity)[CropAdvisoryViewModel::class.java]
        waitFor { (viewModel.stageItems.value as? Success)?.data == listOf(AddSowingDateItem) }
        // Without a sowing date the category's weeks have no dates and none is the current one.
        weekHeads(activity).let { heads -> assertTrue(heads.isNotEmpty() && heads.all { it.startDate == null && !it.isCurrentWeek }) }

        // The sowing date row opens the picker; a date a month ahead is chosen.
        activity.findViewById<View>(R.id.activity_crop_advisory_date)!!.performClick()
        // The click shows the picker as the latest dialog; the cast fails if a dialog of another
        // type appears.
        val dialog = ShadowDialog.getLatestDialog() as SowingDateDialog.PickerDialog
        // Main-looper tasks queued by the click run before the test sets the date.
        ShadowLooper.idleMainLooper()
        // Thirty days ahead the sowing lies in the future, so every stage is upcoming and no week
        // can be the current one.
        dialog.selectedDate = Date(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(30))
        dialog.findViewById<View>(R.id.okButton)!!.performClick()
        // Stage heads appear only once a date is stored, so waiting for one shows that the OK
        // click has reached the view model.
        waitFor { (viewModel.stageItems.value as? Success)?.data?.any { it is StageHeadItem } == true }
        val stages = (viewModel.stageItems.value as Success).data.filterIsInstance<StageHeadItem>()
        assertTrue(stages.all { it.tenseState == TenseState.UPCOMING })
        weekHeads(activity).let { heads -> assertTrue(heads.isNotEmpty() && heads.all { it.startDate != null && !it.isCurrentWeek }) }
    }

    /** The advisory of the crop on its stages tab, whose list follows the stage items. */
    private fun openStages(): CropAdvisoryActivity {
        // The stages tab is selected before the crop, as in the first test, so that its page
        // follows the stage items.
        val activity = Robolectric.buildActivity(CropAdvisoryActivity::class.java, CropAdvisoryActivity.getStartIntent(app)).setup().get()
        activity.findViewById<ViewPager2>(R.id.activity_crop_advisory_viewPager)!!.setCurrentItem(1, false)
        ViewModelProvider(activity)[CropAdvisoryViewModel::class.java].selectCrop(crop)
        return activity
    }

    /** The category's weeks as the tasks page opens them for the crop. */
    private fun weekHeads(activity: CropAdvisoryActivity): List<WeekHeadItem> {
        // Robolectric only records the start; the next started intent is taken from the shadow and
        // built into a CategoryWeeksActivity.
        CategoryWeeksActivity.start(activity, CropAdvisoryEventCategory.Irrigation, crop)
        val weeks = Robolectric.buildActivity(CategoryWeeksActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        val items = ViewModelProvider(weeks)[CategoryWeeksViewModel::class.java].items
        waitFor { items.value is Success }
        return (items.value as Success).data.filterIsInstance<WeekHeadItem>()
    }

    @Test
    fun scheduledNotificationShowsTodaysEventAndOpensIt() {
        // Posting notifications needs this runtime permission on the SDK level the test runs at.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // The worker factory is read from the app's configuration before the work manager is
        // swapped for a test one. It is then handed to each worker this test builds.
        val workerFactory = app.workManagerConfiguration.workerFactory
        app.useTestWorkManager()
        val database = DatabaseProvider.getInstance(app, CaughtExceptionHandlerImpl())
        // Tomato is stored as a focus crop in the table that setUp emptied.
        runBlocking { FocusCropRepositoryImpl(database.focusCropDao()).updateFocusCrops(listOf(crop), listOf(crop), crop) }
        // Sown three days ago after seven pre-seedling days: today is day 10, when the event starts.
        val viewModel = ViewModelProvider(openStages())[CropAdvisoryViewModel::class.java]
        viewModel.setSowingDate(Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(3)))
        waitFor { (viewModel.stageItems.value as? Success)?.data?.any { it is EventItem } == true }
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))

        // doWork is called directly and blocks until it finishes, so each run is complete before
        // the assertions and WorkManager's timing plays no part.
        fun runWorker(input: Data) = runBlocking {
            TestListenableWorkerBuilder<CropAdvisoryEventNotificationWorker>(app).setWorkerFactory(workerFactory).setInputData(input).build().doWork()
        }
        // The daily reminder is scheduled; a run with its input right after scheduling posts nothing.
        CropAdvisoryEventNotificationWorker.schedule(app)
        // Scheduling is expected to enqueue exactly one unique work under this name; single fails
        // otherwise.
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("crop_guide_events_worker").get().single()
        // The input stored with the enqueued work spec is read back, so this run sees the same
        // input as the scheduled job.
        runWorker(WorkManagerImpl.getInstance(app).workDatabase.workSpecDao().getWorkSpec(work.id.toString())!!.input)
        assertTrue(notifications.allNotifications.isEmpty())

        // A later run, past its earliest time, posts today's event under the group summary.
        runWorker(workDataOf("start_earliest_at" to 1L))
        val posted = notifications.allNotifications.single { it.extras.getCharSequence(Notification.EXTRA_TEXT)?.toString() == "Water the seedlings" }
        // Two notifications are expected: the event's own one and the group summary.
        assertEquals(2, notifications.allNotifications.size)
        assertEquals("Crop advisory for Tomato", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString())

        // The saved intent is what a tap sends; it nests a reaction intent that names the receiver
        // and the single-event identifier.
        val opened = shadowOf(posted.contentIntent).savedIntent
        val reaction = opened.getParcelableExtra<android.content.Intent>(NotificationIntent.EXTRAS_NOTIFICATION_REACTION_INTENT)!!
        assertEquals(CropAdvisoryEventNotificationReceiver::class.java.name, reaction.component?.className)
        assertEquals(CropAdvisoryEventNotificationReceiver.IDENTIFIER_SINGLE, reaction.getStringExtra(NotificationReceiver.EXTRA_IDENTIFIER))
        // The tap opens the main screen, which starts the event's details from its stack.
        val main = Robolectric.buildActivity(MainActivity::class.java, opened).setup().get()
        // generateSequence stops at the first null, so first throws if no started activity is the
        // details screen; any other started activities are skipped.
        val started = generateSequence { shadowOf(main).nextStartedActivity }
            .first { it.component?.className == NotificationEventDetailsActivity::class.java.name }
        val details = Robolectric.buildActivity(NotificationEventDetailsActivity::class.java, started).setup().get()
        val title = details.findViewById<TextView>(R.id.activity_event_details_title)!!
        waitFor { title.text.toString() == "Water the seedlings" }
    }

    @Test
    fun eventsStartingTheSameDayEachGetTheirOwnNotification() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // The second event has the same days 10 to 12, so both events start today.
        StandInServer.start().store.table("advisory_events")["water_2"] = mapOf(
            "id" to 2, "identifier" to "water_2", "title" to "Water the nursery", "description" to "Give water.",
            "nutshell" to null, "start_day" to 10, "end_day" to 12, "prevent_pathogens" to emptyList<Int>(),
            "event_type" to "advice", "event_category" to "irrigation",
            "image_list" to mapOf("names" to emptyList<String>(), "captions" to emptyList<String>()), "host_id" to crop.key,
        )
        val workerFactory = app.workManagerConfiguration.workerFactory
        app.useTestWorkManager()
        val database = DatabaseProvider.getInstance(app, CaughtExceptionHandlerImpl())
        runBlocking { FocusCropRepositoryImpl(database.focusCropDao()).updateFocusCrops(listOf(crop), listOf(crop), crop) }
        val viewModel = ViewModelProvider(openStages())[CropAdvisoryViewModel::class.java]
        viewModel.setSowingDate(Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(3)))
        // The worker runs only after the stage list holds both events.
        waitFor { (viewModel.stageItems.value as? Success)?.data?.count { it is EventItem } == 2 }

        runBlocking {
            TestListenableWorkerBuilder<CropAdvisoryEventNotificationWorker>(app).setWorkerFactory(workerFactory)
                .setInputData(workDataOf("start_earliest_at" to 1L)).build().doWork()
        }
        val texts = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
            .mapNotNull { it.extras.getCharSequence(Notification.EXTRA_TEXT)?.toString() }
        // The texts are passed as the message, so a failure shows what was posted; containsAll
        // lets the summary or other notifications appear as well.
        assertTrue(texts.toString(), texts.containsAll(listOf("Water the seedlings", "Water the nursery")))
    }
}

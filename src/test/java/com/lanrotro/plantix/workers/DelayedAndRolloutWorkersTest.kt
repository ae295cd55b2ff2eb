/*
 * Robolectric tests run two WorkManager jobs on the test WorkManager against StandInServer.
 * Delayed expense deletion is unique work named delete_crop_expense_ plus the expense id, and
 * cancelling a deletion is expected to cancel that work, so the test releases the delay by hand
 * and checks which expense survives. Rollout tracking starts from a location update broadcast: the
 * test seeds retailers and products, stores a location, waits for TrackDukaanRolloutWorker and
 * then reads the flags in appSettings.
 */
package com.lanrotro.plantix.workers

import android.content.Intent
import android.location.Location
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.lanrotro.plantix.App
import com.lanrotro.plantix.AppTestRunner
import com.lanrotro.plantix.data.database.room.DatabaseProvider
import com.lanrotro.plantix.data.repositories.ProfitCalculatorRepositoryImpl
import com.lanrotro.plantix.data.repositories.worker.TrackDukaanRolloutWorker
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.profit_calculator.ExpenseType
import com.lanrotro.plantix.domain.profit_calculator.usecase.CancelDelayedExpenseDeletionUseCase
import com.lanrotro.plantix.domain.profit_calculator.usecase.DeleteExpenseDelayedUseCase
import com.lanrotro.plantix.forum.firebase.crash.CaughtExceptionHandlerImpl
import com.lanrotro.plantix.location.LocationUpdateReceiver
import com.lanrotro.plantix.useTestWorkManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import standin.server.StandInServer

/**
 * A deleted expense goes once its undo time is over, an undone one stays; the shop rollout
 * tracking that follows a location update records whether shops and products are near.
 */
@RunWith(AppTestRunner::class)
@Config(sdk = [35])
class DelayedAndRolloutWorkersTest {

    private val app: App = RuntimeEnvironment.getApplication() as App
    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        server = StandInServer.start()
        // The test WorkManager goes in before each test, so workers enqueued by the code under
        // test land in it.
        app.useTestWorkManager()
    }

    @After
    fun tearDown() {
        StandInServer.stop()
    }

    /**
     * Polls up to 200 times, idling the main looper and then sleeping 50 ms, about 10 s in all;
     * unlike pushDailyWeather's wait, an empty list keeps waiting, so the work must have been
     * enqueued. On timeout, error throws IllegalStateException with the last infos.
     */
    private fun finished(work: () -> List<WorkInfo>): List<WorkInfo> {
        repeat(200) {
            ShadowLooper.idleMainLooper()
            val infos = work()
            if (infos.isNotEmpty() && infos.all { it.state.isFinished }) return infos
            Thread.sleep(50)
        }
        error("work did not finish: ${work()}")
    }

    @Test
    fun deletedExpenseGoesWhenItsUndoTimeIsOver() = runBlocking {
        val repository = ProfitCalculatorRepositoryImpl(
            app, DatabaseProvider.getInstance(app, CaughtExceptionHandlerImpl()).profitCalculatorDao()
        )
        repository.addCrop(Crop.RICE)
        repository.addExpense(Crop.RICE, ExpenseType.SEEDS, "seed", 500, null)
        repository.addExpense(Crop.RICE, ExpenseType.SEEDS, "urea", 300, null)
        // Takes the first two ids in the repository's order; a list shorter than two makes the
        // destructuring throw.
        val (undone, deleted) = repository.getExpenses(Crop.RICE).first().map { it.id }

        // Both expenses are scheduled with 5_000, then only the first is taken back.
        DeleteExpenseDelayedUseCase(repository)(undone, 5_000)
        DeleteExpenseDelayedUseCase(repository)(deleted, 5_000)
        CancelDelayedExpenseDeletionUseCase(repository)(undone)
        val workManager = WorkManager.getInstance(app)
        val work = workManager.getWorkInfosForUniqueWork("delete_crop_expense_$deleted").get().single()
        // Still ENQUEUED: on the test WorkManager an initial delay counts as unmet until the test
        // driver marks it.
        assertEquals(WorkInfo.State.ENQUEUED, work.state)
        // Marks the delay as over, so the deletion runs now instead of after a wait.
        WorkManagerTestInitHelper.getTestDriver(app)!!.setInitialDelayMet(work.id)

        assertEquals(WorkInfo.State.SUCCEEDED, finished { workManager.getWorkInfosForUniqueWork("delete_crop_expense_$deleted").get() }.single().state)
        assertEquals(WorkInfo.State.CANCELLED, workManager.getWorkInfosForUniqueWork("delete_crop_expense_$undone").get().single().state)
        assertEquals(listOf(undone), repository.getExpenses(Crop.RICE).first().map { it.id })
    }

    @Test
    fun rolloutTrackingRecordsTheShopsAndProductsNearTheFarmer() {
        app.appSettings.userCountryCode = "IN"
        // Retailer 7 at 25.61,85.12 lies close to the location 25.6,85.1 stored below and retailer
        // 8 at 28.6,77.2 far away; product p1 is sold by retailer 7.
        server.store.table("retailers")["7"] = retailer(7, 25.61, 85.12)
        server.store.table("retailers")["8"] = retailer(8, 28.6, 77.2)
        server.store.table("products")["p1"] = mapOf(
            "id" to "p1", "name" to "Neem oil", "category" to "pesticides", "retailer_ids" to listOf(7),
            "company" to mapOf("name" to "Agro Co"), "is_quality_checked" to true,
            "likes_count" to 0, "liked_by_me" to false, "peat_crop_ids" to emptyList<String>(),
        )
        // Starts false, so a true after the update can only come from the worker run.
        assertFalse(app.appSettings.hasDukaanShopsNearby())

        updateLocation(25.6, 85.1)

        // The broadcast is expected to have enqueued exactly one run, which must succeed and set
        // both flags.
        val work = finished { WorkManager.getInstance(app).getWorkInfosByTag(TrackDukaanRolloutWorker::class.java.name).get() }
        assertEquals(WorkInfo.State.SUCCEEDED, work.single().state)
        assertTrue(app.appSettings.hasDukaanShopsNearby())
        assertTrue(app.appSettings.hasDukaanProductsNearby())
    }

    @Test
    fun rolloutTrackingOutsideTheRolloutCountryRecordsNothing() {
        // With DE the worker still runs and succeeds, yet shop presence stays false even with
        // retailer 7 next to the location.
        app.appSettings.userCountryCode = "DE"
        server.store.table("retailers")["7"] = retailer(7, 25.61, 85.12)

        updateLocation(25.6, 85.1)

        val work = finished { WorkManager.getInstance(app).getWorkInfosByTag(TrackDukaanRolloutWorker::class.java.name).get() }
        assertEquals(WorkInfo.State.SUCCEEDED, work.single().state)
        assertFalse(app.appSettings.hasDukaanShopsNearby())
    }

    private fun retailer(id: Int, latitude: Double, longitude: Double) = mapOf(
        "id" to id, "name" to "Krishi Kendra $id", "address" to "Main road", "store_front_image_urls" to emptyList<String>(),
        "town" to "Patna", "latitude" to latitude, "longitude" to longitude, "phone_number" to "+910000000$id",
    )

    private fun updateLocation(latitude: Double, longitude: Double) {
        app.locationStorage.storeLocation(Location("gps").apply {
            this.latitude = latitude
            this.longitude = longitude
            time = System.currentTimeMillis()
        })
        // LocalBroadcastManager delivers through a main thread handler, so the receiver only runs
        // when the following idle drains the looper.
        LocalBroadcastManager.getInstance(app).sendBroadcast(Intent(LocationUpdateReceiver.ACTION_LOCATION_UPDATE))
        ShadowLooper.idleMainLooper()
    }
}

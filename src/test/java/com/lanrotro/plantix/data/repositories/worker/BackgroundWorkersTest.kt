package com.lanrotro.plantix.data.repositories.worker

import android.content.Intent
import android.location.Location
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.TestListenableWorkerBuilder
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import com.google.gson.JsonObject
import com.lanrotro.plantix.App
import com.lanrotro.plantix.AppTestRunner
import com.lanrotro.plantix.location.LocationUpdateReceiver
import com.lanrotro.plantix.useTestWorkManager
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import standin.server.StandInServer

/**
 * The background workers as WorkManager runs them with App's worker factories; the farmer
 * entry and the shop rollout tracking follow a location update.
 */
@RunWith(AppTestRunner::class)
@Config(sdk = [35])
class BackgroundWorkersTest {

    private val app: App = ApplicationProvider.getApplicationContext()
    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        server = StandInServer.start()
        app.useTestWorkManager()
    }

    @After
    fun tearDown() {
        StandInServer.stop()
    }

    private fun workOf(workerClass: Class<*>): List<WorkInfo> {
        repeat(200) {
            ShadowLooper.idleMainLooper()
            val work = WorkManager.getInstance(app).getWorkInfosByTag(workerClass.name).get()
            if (work.all { it.state.isFinished }) return work
            Thread.sleep(50)
        }
        error("work of ${workerClass.simpleName} did not finish")
    }

    private fun updateLocation() {
        app.locationStorage.storeLocation(Location("gps").apply {
            latitude = 25.6
            longitude = 85.1
            time = System.currentTimeMillis()
        })
        LocalBroadcastManager.getInstance(app).sendBroadcast(Intent(LocationUpdateReceiver.ACTION_LOCATION_UPDATE))
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun farmerEntryIsPostedAfterTheTermsAreAcceptedWithAToken() {
        // The stand-in signs in at once (Tasks.await refuses the main thread).
        assertTrue(FirebaseAuth.getInstance().signInAnonymously().isSuccessful)
        app.appSettings.isTermsAccepted = true
        app.appSettings.fcmToken = "fcm-token-1"

        updateLocation()

        assertEquals(WorkInfo.State.SUCCEEDED, workOf(CreateFarmerEntryWorker::class.java).single().state)
        val farmer = server.store.table("farmers").values.single() as JsonObject
        assertEquals("fcm-token-1", farmer.get("fcm_token").asString)
        assertEquals(25.6, farmer.get("latitude").asDouble, 0.001)
        assertTrue(app.appSettings.isFarmerCreated)
        assertTrue(workOf(TrackDukaanRolloutWorker::class.java).isNotEmpty())
    }

    @Test
    fun noFarmerEntryWithoutAcceptedTerms() {
        app.appSettings.isTermsAccepted = false
        app.appSettings.fcmToken = "fcm-token-1"

        updateLocation()

        assertTrue(workOf(CreateFarmerEntryWorker::class.java).isEmpty())
        assertTrue(server.store.table("farmers").isEmpty())
    }

    @Test
    fun oldWorkerNamesStillFindTheirWorker() {
        val request = OneTimeWorkRequest.Builder(DukaanProductRequestTimeoutWorker::class.java).build()
        request.workSpec.workerClassName =
            "com.lanrotro.plantix.partner_dukaan.product_request.worker.DukaanProductRequestTimeoutWorker"
        WorkManager.getInstance(app).enqueue(request)

        // The current worker, made by the Hilt factory through the legacy mapping, ends a run
        // without product id as success.
        assertEquals(WorkInfo.State.SUCCEEDED, workOf(DukaanProductRequestTimeoutWorker::class.java).single().state)
    }

    @Test
    fun profileSyncIsRetriedWhenTheBackendFailsOverAStoredProfile() {
        // A user of its own, so profiles that other tests of this JVM left in the database stand-in do not count.
        val me = "me-${System.nanoTime()}"
        app.appSettings.userIdSync = me
        val remote = FirebaseDatabase.getInstance().reference.child("USER_PROFILE").child(me)
        remote.updateChildren(mapOf<String, Any>("name" to "Asha", "language" to "en"))
        assertEquals(ListenableWorker.Result.success(), synchronizeProfile())

        // The stored copy is kept when the profile cannot be read from the backend.
        remote.setValue("unreadable")
        assertEquals(ListenableWorker.Result.retry(), synchronizeProfile())
    }

    private fun synchronizeProfile(): ListenableWorker.Result {
        val worker = TestListenableWorkerBuilder<SynchronizeUserProfileWorker>(app)
            .setWorkerFactory(app.workManagerConfiguration.workerFactory).build()
        // The profile read completes on the main looper, so the worker runs on a thread of its own.
        var result: ListenableWorker.Result? = null
        val run = thread { result = runBlocking { worker.doWork() } }
        while (run.isAlive) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        return result!!
    }
}

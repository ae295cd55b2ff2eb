package com.lanrotro.plantix.repositories.community

import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import com.lanrotro.plantix.App
import com.lanrotro.plantix.AppTestRunner
import com.lanrotro.plantix.data.database.AppSettingsImpl
import com.lanrotro.plantix.data.database.room.DatabaseProvider
import com.lanrotro.plantix.data.firebase.CommunityApi
import com.lanrotro.plantix.forum.firebase.crash.CaughtExceptionHandlerImpl
import com.lanrotro.plantix.useTestWorkManager
import java.util.concurrent.Executors
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * After a registration the block lists of the user are copied from the community backend
 * into the local block tables, as App's worker factory runs the worker.
 */
@RunWith(AppTestRunner::class)
@Config(sdk = [35])
class FetchCommunityBlockDataWorkerTest {

    private val app: App = ApplicationProvider.getApplicationContext()

    private fun waitFor(done: () -> Boolean) {
        var tries = 0
        while (!done() && ++tries < 200) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
    }

    @Test
    fun usersBlockedByTheUserAreStoredLocally() {
        app.useTestWorkManager()
        // Users of their own, so block lists that other tests of this JVM left in the database
        // stand-in do not count.
        val me = "me-${System.nanoTime()}"
        val troll = "troll-${System.nanoTime()}"
        AppSettingsImpl(app).userIdSync = me
        val blocking = CommunityApi().setUserBlocked(me, troll)
        waitFor { blocking.isComplete }

        FetchCommunityBlockDataWorker.schedule(app)
        waitFor {
            val work = WorkManager.getInstance(app).getWorkInfosByTag(FetchCommunityBlockDataWorker::class.java.name).get()
            work.isNotEmpty() && work.all { it.state.isFinished }
        }

        val dao = DatabaseProvider.getInstance(app, CaughtExceptionHandlerImpl()).communityBlockDao()
        // Room refuses synchronous queries on the main thread, so they run on a worker thread.
        val blocked = Executors.newSingleThreadExecutor().submit<Pair<Boolean, Boolean>> {
            dao.isUserBlockedSync(troll) to dao.isUserBlockedSync(me)
        }.get()
        assertTrue(blocked.first)
        assertFalse(blocked.second)
    }
}

/*
 * Runs UserFollowRepositoryImpl end to end, checking both the backend result and the unique work
 * that carries a follow or unfollow to it. A test WorkManager runs the worker, and the followers
 * list of the target is read back through CommunityApi. The helpers poll the main looper with
 * short sleeps because the work and the backend calls finish on other threads. The unfollow step
 * depends on the follow step having completed first.
 */
package com.lanrotro.plantix.repositories.community

import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import com.lanrotro.plantix.App
import com.lanrotro.plantix.AppTestRunner
import com.lanrotro.plantix.data.database.AppSettingsImpl
import com.lanrotro.plantix.data.database.room.DatabaseProvider
import com.lanrotro.plantix.data.firebase.CommunityApi
import com.lanrotro.plantix.domain.common.AppExecutors
import com.lanrotro.plantix.forum.firebase.crash.CaughtExceptionHandlerImpl
import com.lanrotro.plantix.useTestWorkManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * A follow is written to the local follow table at once and, through the worker, to both users'
 * lists on the community backend; an unfollow takes it back.
 */
@RunWith(AppTestRunner::class)
@Config(sdk = [35])
class UserFollowRepositoryImplTest {

    /**
     * The test runner supplies App, which provides the extension that installs the test
     * WorkManager.
     */
    private val app: App = ApplicationProvider.getApplicationContext()

    /**
     * The wait polls about 200 × 50 ms, roughly 10 s, and then simply returns. A timeout shows up
     * as the assertion that follows.
     */
    private fun waitFor(done: () -> Boolean) {
        var tries = 0
        while (!done() && ++tries < 200) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
    }

    /**
     * Each call starts a new request; it reports null if the request did not finish in time.
     */
    private fun followersOf(userId: String): List<String>? {
        val live = CommunityApi().getFollowerKeysOf(userId)
        // The request runs only while the LiveData has an observer, hence the empty one.
        live.observeForever { }
        waitFor { live.value?.isRequestFinished == true }
        return live.value?.data
    }

    @Test
    fun followReachesTheBackendAndUnfollowRemovesIt() {
        app.useTestWorkManager()
        // The follower written to the backend is this stored user id, "me".
        AppSettingsImpl(app).userIdSync = "me"
        val dao = DatabaseProvider.getInstance(app, CaughtExceptionHandlerImpl()).userFollowDao()
        val repository = UserFollowRepositoryImpl(app, AppExecutors(), AppSettingsImpl(app), dao, CommunityApi())
        // The unique work name is per followed user, so follow and unfollow of "farmer" share one
        // work chain; the lambda re-queries it on each poll.
        val work = { WorkManager.getInstance(app).getWorkInfosForUniqueWork("FollowCommunityUserWorker_farmer").get() }

        repository.follow("farmer")
        // Any finished work is enough for the follow step, since only the follow has been enqueued
        // so far.
        waitFor { work().any { it.state.isFinished } }
        // The backend must list exactly one follower, the current user.
        assertEquals(listOf("me"), followersOf("farmer"))

        repository.unfollow("farmer")
        // The backend result is polled too, because the work can finish before the removal is
        // readable.
        waitFor { work().all { it.state.isFinished } && followersOf("farmer").isNullOrEmpty() }
        assertEquals(true, followersOf("farmer").isNullOrEmpty())
    }
}

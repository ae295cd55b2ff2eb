/*
 * Runs the community tab of MainActivity against StandInServer and Firebase data written through
 * CommunityApi. It checks the feed rows, the post details, the not-reachable state and the round
 * trip through the filter. setUp marks onboarding done and sets the user id to "me"; each test
 * starts the server itself if it needs one, and tearDown stops it. Each test writes its data first
 * and waits on the returned tasks. openCommunityTab then clicks the bottom bar item and returns
 * the posts list, and awaitRow lays that list out again on every poll until a matching view
 * appears.
 */
package com.lanrotro.plantix.community

import android.location.Location
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.database.FirebaseDatabase
import com.lanrotro.plantix.App
import com.lanrotro.plantix.AppTestRunner
import com.lanrotro.plantix.PeatPreferences
import com.lanrotro.plantix.R
import com.lanrotro.plantix.base.activities.MainActivity
import com.lanrotro.plantix.data.database.room.DatabaseProvider
import com.lanrotro.plantix.data.database.room.entities.BlockedUserEntity
import com.lanrotro.plantix.data.firebase.CommunityApi
import com.lanrotro.plantix.forum.firebase.crash.CaughtExceptionHandlerImpl
import com.lanrotro.plantix.repositories.community.FeedRepositoryImpl
import java.util.concurrent.Executors
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import standin.server.StandInServer

/**
 * The community tab shows the posts the community holds (a video post with its player, a blocked
 * farmer's post as a notice), and a post opens its details; its
 * filter head opens the community filter, and the chosen filter shows in the head.
 */
@RunWith(AppTestRunner::class)
class CommunityTabTest {

    private val app = RuntimeEnvironment.getApplication() as App

    @Before
    fun setUp() {
        app.appSettings.isBoardingDone = true
        // "me" is also the blocking user passed to setUserBlocked in the first test.
        app.appSettings.userIdSync = "me"
    }

    @After
    fun tearDown() {
        StandInServer.stop()
        // The filter chosen here would stay stored for the later tests of this JVM.
        listOf<PeatPreferences.Pref<*>>(
            PeatPreferences.COMM_FILTER_SORT_BY, PeatPreferences.COMM_FILTER_ACTIVE_FEED,
            PeatPreferences.COMM_FILTER_LANGUAGES, PeatPreferences.COMM_FILTER_FILTER_CROPS,
        ).forEach { it.remove() }
    }

    private fun await(done: () -> Boolean) {
        // The loop runs at most 199 rounds of idling and 50 ms sleeps, just under ten seconds. It
        // returns silently on timeout, so callers assert on what they found.
        var tries = 0
        while (!done() && ++tries < 200) {
            // Idling delivers the callbacks that Firebase and LiveData posted since the last
            // round.
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
    }

    private fun openCommunityTab(): Pair<MainActivity, RecyclerView> {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        // The click goes through the same navigation as a tap, and the assertions below confirm
        // that it reached the community destination.
        activity.findViewById<View>(R.id.navigation_community)!!.performClick()
        ShadowLooper.idleMainLooper()
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host_fragment) as NavHostFragment
        assertEquals(R.id.navigation_community, host.navController.currentDestination?.id)
        val fragment = host.childFragmentManager.primaryNavigationFragment
        assertTrue(fragment.toString(), fragment is CommunityFragment)
        return activity to fragment!!.requireView().findViewById<RecyclerView>(R.id.fragment_posts_recyclerview)!!
    }

    /** Lays the list out as on a phone screen until a row holds a view of [id] that [matches]. */
    private fun <T : View> RecyclerView.awaitRow(id: Int, matches: (T) -> Boolean): T? {
        var found: T? = null
        await {
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 1920)
            // Only the rows laid out right now are searched; firstNotNullOfOrNull returns the
            // first view of this id that passes matches.
            found = (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findViewById<T>(id)?.takeIf(matches) }
            found != null
        }
        return found
    }

    @Test
    fun feedShowsThePostsOfTheCommunityAndOpensOne() {
        StandInServer.start()
        val api = CommunityApi()
        // The first post's key is kept to compare with the extra that the details screen is
        // started with.
        val postKey = api.createPostKey()
        val written = api.updateByJson(
            api.getCreatePostJson(
                postKey, "test", "asha", "en", "Yellow leaves", "Which pest is this?",
                emptyList(), emptyMap(), emptyList(), Location("test"), null
            )
        )
        // The creator gets a profile with a name, as the feed rows show the creator.
        val profile = FirebaseDatabase.getInstance().reference.child("USER_PROFILE").child("asha")
            .updateChildren(mapOf<String, Any>("name" to "Asha", "language" to "en"))
        // A post with a video, and one of a farmer this user has blocked.
        val video = api.updateByJson(
            api.getCreatePostJson(
                api.createPostKey(), "test", "asha", "en", "Sprayer demo", "Watch this",
                emptyList(), emptyMap(), emptyList(), Location("test"), setOf("https://youtu.be/dQw4w9WgXcQ")
            )
        )
        // nanoTime makes this creator's id unique for each run.
        val troll = "troll-${System.nanoTime()}"
        val blocked = api.updateByJson(
            api.getCreatePostJson(api.createPostKey(), "test", troll, "en", "Buy my seeds", "Cheap", emptyList(), emptyMap(), emptyList(), Location("test"), null)
        )
        val trollProfile = FirebaseDatabase.getInstance().reference.child("USER_PROFILE").child(troll)
            .updateChildren(mapOf<String, Any>("name" to "Troll", "language" to "en"))
        // Blocked as UserProfileRepository.blockUser does it: on the server (the block lists that the
        // app syncs at start) and locally.
        val blocking = api.setUserBlocked("me", troll)
        // Room refuses synchronous queries on the main thread, so the local block is written on a
        // worker and get() waits for it.
        Executors.newSingleThreadExecutor().submit {
            DatabaseProvider.getInstance(app, CaughtExceptionHandlerImpl()).communityBlockDao().setUserBlockedSync(BlockedUserEntity(troll))
        }.get()
        // All six writes must finish before the tab opens, so the first feed load already sees
        // them.
        await { written.isComplete && profile.isComplete && video.isComplete && blocked.isComplete && trollProfile.isComplete && blocking.isComplete }

        val (activity, list) = openCommunityTab()
        val title = list.awaitRow<TextView>(R.id.post_content_title) { it.text.toString() == "Yellow leaves" }
        assertTrue("no post row", title != null)

        (title!!.parent as View).performClick()
        // Robolectric only records the intent, so the details activity is built from it by hand
        // below.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(PostDetailsActivity::class.java.name, started.component?.className)
        assertEquals(postKey, started.getStringExtra(PostDetailsActivity.EXTRA_POST_KEY))

        // The details screen starts from that intent and stays open.
        val details = Robolectric.buildActivity(PostDetailsActivity::class.java, started).setup().get()
        ShadowLooper.idleMainLooper()
        assertTrue(!details.isFinishing)

        // The short link must appear in the player's content description in its full watch form,
        // and only a visible player counts.
        val player = list.awaitRow<View>(R.id.youtube_video_view) { it.isVisible && it.contentDescription == "https://www.youtube.com/watch?v=dQw4w9WgXcQ" }
        assertEquals("Sprayer demo", list.findContainingItemView(player!!)!!.findViewById<TextView>(R.id.post_content_title)!!.text.toString())
        // The blocked farmer's post shows its creator and the blocked notice instead of its text.
        val blockedRow = list.findContainingItemView(list.awaitRow<TextView>(R.id.user_name) { it.text.contains("Troll") }!!)!!
        assertTrue(blockedRow.findViewById<View>(R.id.block_post_content)!!.isVisible)
        // The blocked row has no title view at all, so the lookup returns null.
        assertEquals(null, blockedRow.findViewById<View>(R.id.post_content_title))
    }

    @Test
    fun postsOfAPageLoadAgainWhenTheFeedIsObservedAgain() {
        StandInServer.start()
        val api = CommunityApi()
        val postKey = api.createPostKey()
        val written = api.updateByJson(
            api.getCreatePostJson(postKey, "test", "asha", "en", "Yellow leaves", "Which pest is this?", emptyList(), emptyMap(), emptyList(), Location("test"), null)
        )
        val profile = FirebaseDatabase.getInstance().reference.child("USER_PROFILE").child("asha")
            .updateChildren(mapOf<String, Any>("name" to "Asha", "language" to "en"))
        await { written.isComplete && profile.isComplete }
        openCommunityTab()
        // The page is requested straight from the repository singleton, which is set once the tab
        // has opened.
        val page = FeedRepositoryImpl.instance!!.postRepository.getRichPosts(listOf(postKey))
        val observer = Observer<Any?> { }
        page.observeForever(observer)
        await { page.value?.isSuccess == true }
        // The post, its vote and its creator's profile are loaded and change no more.
        repeat(100) { ShadowLooper.idleMainLooper(); Thread.sleep(50) }
        // As when the feed's screen stops and starts again.
        page.removeObserver(observer)
        // With its only observer removed and added again, the LiveData goes inactive and active
        // again, and the post must come back as a success.
        page.observeForever(observer)
        await { page.value?.isSuccess == true }
        // single() also checks that the page holds exactly the one requested post.
        assertEquals("Yellow leaves", page.value!!.data!!.single().post.title)
    }

    @Test
    fun withoutServerAndCachedFeedTheFeedSaysItIsNotReachable() {
        // No post keys kept from an earlier feed of this JVM: Room refuses the main thread.
        Executors.newSingleThreadExecutor().submit {
            DatabaseProvider.getInstance(app, CaughtExceptionHandlerImpl()).clearAllTables()
        }.get()
        // This test starts no StandInServer, so the feed has nothing to load and must show the
        // empty-screen template.
        val (_, list) = openCommunityTab()
        assertTrue("no not-reachable row", list.awaitRow<View>(R.id.empty_screen_template_title) { true } != null)
    }

    @Test
    fun filterHeadOpensTheFilterAndShowsTheChosenFilter() {
        StandInServer.start()
        val (activity, list) = openCommunityTab()
        // Before any choice is made, the filter head shows the sorting title.
        val title = list.awaitRow<TextView>(R.id.filter_title) { true }!!
        assertEquals(activity.getString(com.lanrotro.plantix.res.R.string.post_sorting_title), title.text.toString())

        (title.parent as View).findViewById<View>(R.id.change_filter_button)!!.performClick()
        // The filter is started for a result, so its intent comes from the ForResult queue.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(CommunityFilterActivity::class.java.name, started.intent.component?.className)
        val filter = Robolectric.buildActivity(CommunityFilterActivity::class.java, started.intent).setup().get()
        val unsolved = filter.getString(com.lanrotro.plantix.res.R.string.post_filter_type_unsolved)
        filter.findViewById<ViewGroup>(R.id.community_filter_sort)!!.let { group ->
            (0 until group.childCount).map { group.getChildAt(it) as RadioButton }.single { it.text.toString() == unsolved }.performClick()
        }
        shadowOf(filter).clickMenuItem(R.id.action_done_button)
        assertTrue(filter.isFinishing)
        // The filter's result code is handed to MainActivity by hand, because the filter was built
        // as a separate activity.
        shadowOf(activity).receiveResult(started.intent, shadowOf(filter).resultCode, null)

        // Unanswered posts are a filter, no longer a sort order.
        assertTrue(list.awaitRow<TextView>(R.id.filter_title) {
            it.text.toString() == activity.getString(com.lanrotro.plantix.res.R.string.post_filtering_title)
        } != null)
    }
}

/*
 * Runs end-to-end community flows for a signed-in user against StandInServer: posting with a
 * picture, voting, following and blocking another user. Before each test, setUp starts the server,
 * installs a test WorkManager on a single-thread executor, signs in with a random Google
 * credential and stores the user. waitFor does the polling; each round releases the enqueued work,
 * idles the main looper, checks its condition and sleeps 25 ms. It fails with its description
 * after 400 rounds. Screens opened by clicks are built from the intents Robolectric records, so
 * the tests move between activities by hand.
 */
package com.lanrotro.plantix.community

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.location.Location
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.database.FirebaseDatabase
import com.lanrotro.plantix.App
import com.lanrotro.plantix.AppTestRunner
import com.lanrotro.plantix.R
import com.lanrotro.plantix.base.activities.MainActivity
import com.lanrotro.plantix.data.database.room.DatabaseProvider
import com.lanrotro.plantix.data.firebase.CommunityApi
import com.lanrotro.plantix.domain.common.NetworkBoundResource
import com.lanrotro.plantix.forum.firebase.crash.CaughtExceptionHandlerImpl
import com.lanrotro.plantix.location.LocationStorage
import java.awt.image.BufferedImage
import java.io.File
import java.util.UUID
import java.util.concurrent.Executors
import javax.imageio.ImageIO
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import standin.server.StandInServer

/**
 * A signed-in user writes a post with a picture from the feed's ask-community card; the picture
 * goes to the storage, the sent post reopens the tab, whose feed shows it; in its details the own
 * vote is refused, a comment reaches the post's comments, and the post is translated.
 */
@RunWith(AppTestRunner::class)
class ComposePostToFeedTest {

    private val app = RuntimeEnvironment.getApplication() as App

    private fun waitFor(what: String, condition: () -> Boolean) {
        repeat(400) {
            // The community's uploads and fetches run as soon as the device is online, without their delays.
            WorkManager.getInstance(app).getWorkInfos(androidx.work.WorkQuery.fromStates(WorkInfo.State.ENQUEUED)).get()
                // A work may start between the query and these calls.
                .forEach { runCatching { WorkManagerTestInitHelper.getTestDriver(app)!!.run { setAllConstraintsMet(it.id); setInitialDelayMet(it.id) } } }
            // The conditions read views or task results, which change only after the main looper
            // runs, so the idle comes before each check.
            ShadowLooper.idleMainLooper()
            if (condition()) return
            Thread.sleep(25)
        }
        throw AssertionError("timed out: $what")
    }

    @Before
    fun setUp() {
        StandInServer.start()
        // The app's own worker factory is reused, so the app's workers are created as they are in
        // the app.
        WorkManagerTestInitHelper.initializeTestWorkManager(
            // The uploads wait for their tasks, which a device never does on the main thread.
            app, Configuration.Builder().setWorkerFactory(app.workManagerConfiguration.workerFactory).setExecutor(Executors.newSingleThreadExecutor()).build()
        )
        app.appSettings.isBoardingDone = true
        app.appSettings.isTermsAccepted = true
        // A random id gives each test a different credential.
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("poster-" + UUID.randomUUID(), null))
        val stored = app.userRepository.storePlantixUser("Asha", LocationStorage.getLocationDummy(), null)
        // An empty observer keeps the LiveData active until it stops loading.
        stored.observeForever { }
        waitFor("user stored") { stored.value?.isLoading == false }
    }

    @After
    fun tearDown() {
        FirebaseAuth.getInstance().signOut()
        StandInServer.stop()
    }

    private fun RecyclerView.row(id: Int, matches: (TextView) -> Boolean): TextView? {
        // The 4000 pixel tall layout leaves room for more rows than a phone screen, so rows lower
        // in the feed or the details get bound.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
        return (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findViewById<TextView>(id)?.takeIf(matches) }
    }

    @Test
    fun postWithPictureReachesTheFeedAndTakesAComment() {
        val mainScreen = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = mainScreen.get()
        main.findViewById<View>(R.id.navigation_community)!!.performClick()
        ShadowLooper.idleMainLooper()
        val host = main.supportFragmentManager.findFragmentById(R.id.main_nav_host_fragment) as NavHostFragment
        val feed = host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<RecyclerView>(R.id.fragment_posts_recyclerview)!!
        var ask: View? = null
        // The assignment inside the condition keeps the found view for the click after the wait.
        waitFor("ask-community card") { ask = feed.row(R.id.ask_community_button) { true }; ask != null }
        ask!!.performClick()
        val compose = Robolectric.buildActivity(ComposePostActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()

        // The picture, as the system's photo picker hands it back.
        val picture = File(app.cacheDir, "leaf.jpg").also { ImageIO.write(BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", it) }
        compose.findViewById<View>(R.id.add_picture)!!.performClick()
        val picker = shadowOf(compose).nextStartedActivityForResult
        // The picker is answered with RESULT_OK and a file URI in the data.
        shadowOf(compose).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        waitFor("picture added") { compose.findViewById<View>(R.id.images_view)!!.visibility == View.VISIBLE }

        compose.findViewById<EditText>(R.id.post_title)!!.setText("Yellow spots on maize")
        compose.findViewById<EditText>(R.id.post_text)!!.setText("The lower leaves turn yellow since last week")
        compose.findViewById<View>(R.id.lower_button_container)!!.findViewById<View>(R.id.send_button)!!.performClick()
        ShadowLooper.idleMainLooper()
        // No crop chosen: the crop dialog's action sends without one.
        (compose.supportFragmentManager.findFragmentByTag("CropSelectionDialog") as DialogFragment)
            .requireView().findViewById<View>(R.id.crop_selection_action)!!.performClick()
        waitFor("post sent") { compose.isFinishing }
        // The composer returns the new post's key under RESULT_POST_KEY, and the storage and
        // comment checks below use that key.
        val postKey = shadowOf(compose).resultIntent.getStringExtra("RESULT_POST_KEY")!!
        waitFor("picture in the storage") {
            val post = CommunityApi().getPostTask(postKey)
            ShadowLooper.idleMainLooper()
            // The picture counts as uploaded once a stored image URL, read as a file path, points
            // to a non-empty file.
            post.isComplete && post.result?.images?.values?.any { image -> image.url?.let { File(Uri.parse(it).path!!).length() > 0 } == true } == true
        }

        // The sent post opens the community tab, which loads the feed anew.
        mainScreen.newIntent(generateSequence { shadowOf(app).nextStartedActivity }.first { it.component?.className == MainActivity::class.java.name })
        var title: TextView? = null
        waitFor("post in the feed") {
            title = feed.row(R.id.post_content_title) { it.text.toString() == "Yellow spots on maize" }
            title != null
        }
        // Once, though it is both the user's recent post and one of the feed's keys.
        assertEquals(1, (0 until feed.childCount).count { feed.getChildAt(it).findViewById<TextView>(R.id.post_content_title)?.text?.toString() == "Yellow spots on maize" })
        (title!!.parent as View).performClick()
        val details = Robolectric.buildActivity(PostDetailsActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val content = details.findViewById<RecyclerView>(R.id.activity_post_details_content)!!
        var upvote: TextView? = null
        waitFor("post details") { upvote = content.row(R.id.post_row_upvote) { true }; upvote != null }
        assertEquals("\u25B2 0", upvote!!.text.toString())
        // The creator's own vote is refused; the count stays.
        upvote!!.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("\u25B2 0", content.row(R.id.post_row_upvote) { true }!!.text.toString())

        val input = details.findViewById<View>(R.id.activity_post_details_inputBox)!!
        input.findViewById<EditText>(R.id.comment_input)!!.setText("Spray neem oil on the leaves")
        input.findViewById<View>(R.id.send_button)!!.performClick()
        waitFor("comment shown") { content.row(R.id.comment_row_text) { it.text.toString() == "Spray neem oil on the leaves" } != null }
        // The comment must also reach the stored post, not only the list on screen.
        waitFor("comment counted") {
            val post = CommunityApi().getPostTask(postKey)
            ShadowLooper.idleMainLooper()
            post.isComplete && post.result?.comments?.size == 1
        }
        content.row(R.id.post_row_translate) { true }!!.performClick()
        // The expected title is the app language in brackets followed by the original title.
        waitFor("post translated") { content.row(R.id.post_row_title) { true }?.text.toString() == "[${app.appSettings.language}] Yellow spots on maize" }
    }

    /** Stores a post of another user, "ravi", and his profile; returns the post's key. */
    private fun seedRavisPost(api: CommunityApi): String {
        val postKey = api.createPostKey()
        val written = api.updateByJson(api.getCreatePostJson(postKey, "test", "ravi", "en", "Curled tomato leaves", "What causes this?", emptyList(), emptyMap(), emptyList(), Location("test"), null))
        val profile = FirebaseDatabase.getInstance().reference.child("USER_PROFILE").child("ravi").updateChildren(mapOf<String, Any>("name" to "Ravi", "language" to "en"))
        // Both writes must finish before any screen opens, so the first feed load already shows
        // ravi's post by name.
        waitFor("post of another user stored") { written.isComplete && profile.isComplete }
        return postKey
    }

    @Test
    fun voteOnAnotherUsersPostChangesItsCount() {
        val api = CommunityApi()
        val postKey = seedRavisPost(api)

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.navigation_community)!!.performClick()
        ShadowLooper.idleMainLooper()
        val host = main.supportFragmentManager.findFragmentById(R.id.main_nav_host_fragment) as NavHostFragment
        val feed = host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<RecyclerView>(R.id.fragment_posts_recyclerview)!!
        var title: TextView? = null
        waitFor("post in the feed") { title = feed.row(R.id.post_content_title) { it.text.toString() == "Curled tomato leaves" }; title != null }
        (title!!.parent as View).performClick()
        val details = Robolectric.buildActivity(PostDetailsActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val content = details.findViewById<RecyclerView>(R.id.activity_post_details_content)!!
        var upvote: TextView? = null
        // The wait also requires the count of 0, so the click acts on a fully loaded post.
        waitFor("post details") { upvote = content.row(R.id.post_row_upvote) { true }; upvote?.text.toString() == "\u25B2 0" }
        upvote!!.performClick()
        // The count on screen is checked first, and the stored count separately afterwards.
        waitFor("count shown") { content.row(R.id.post_row_upvote) { true }?.text.toString() == "\u25B2 1" }
        waitFor("vote stored") {
            val post = api.getPostTask(postKey)
            ShadowLooper.idleMainLooper()
            post.isComplete && post.result?.upvoteCount == 1
        }
    }

    /** Opens ravi's profile popup from his image on his post in the feed. */
    private fun openRavisPopup(main: MainActivity): View {
        main.findViewById<View>(R.id.navigation_community)!!.performClick()
        ShadowLooper.idleMainLooper()
        val host = main.supportFragmentManager.findFragmentById(R.id.main_nav_host_fragment) as NavHostFragment
        val feed = host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<RecyclerView>(R.id.fragment_posts_recyclerview)!!
        var item: View? = null
        waitFor("post in the feed") {
            item = feed.row(R.id.post_content_title) { it.text.toString() == "Curled tomato leaves" }
                ?.let { title -> generateSequence(title as View) { it.parent as? View }.first { it.parent === feed } }
            item != null
        }
        item!!.findViewById<View>(R.id.user_image)!!.performClick()
        ShadowLooper.idleMainLooper()
        // The popup is the DialogFragment tagged UserPopupDialog; the looper idle above let its
        // transaction run, so its view exists.
        val popup = (main.supportFragmentManager.findFragmentByTag("UserPopupDialog") as DialogFragment).requireView()
        waitFor("profile shown") { popup.findViewById<TextView>(R.id.dialog_user_popup_userName)!!.text.toString() == "Ravi" }
        return popup
    }

    @Test
    fun creatorsImageOpensHisProfileToFollow() {
        val api = CommunityApi()
        seedRavisPost(api)
        val popup = openRavisPopup(Robolectric.buildActivity(MainActivity::class.java).setup().get())
        val follow = popup.findViewById<View>(R.id.dialog_user_popup_followBtn)!!
        assertEquals(View.VISIBLE, follow.visibility)
        follow.performClick()
        // Reads ravi's followers again each time the previous read is done.
        var followers = api.getFollowerKeysOf("ravi")
        waitFor("follow stored") {
            // A read that has no value yet keeps polling.
            val read = followers.value ?: return@waitFor false
            if (read.state == NetworkBoundResource.Status.SUCCESS && app.appSettings.userIdSync in read.data) return@waitFor true
            // A finished read without the user's id is replaced by a new read, while a loading
            // read is left to finish.
            if (read.state != NetworkBoundResource.Status.LOADING) followers = api.getFollowerKeysOf("ravi")
            false
        }
    }

    @Test
    fun blockUserFromHisProfileAfterConfirming() {
        seedRavisPost(CommunityApi())
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        openRavisPopup(main).findViewById<View>(R.id.dialog_user_popup_blockBtn)!!.performClick()
        val confirm = ShadowDialog.getLatestDialog() as AlertDialog
        // The confirmation title names the creator by his profile name.
        assertEquals("Block Ravi?", confirm.findViewById<TextView>(R.id.title)!!.text.toString())
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        // Confirming the block also removes the profile popup.
        assertNull(main.supportFragmentManager.findFragmentByTag("UserPopupDialog"))
        val blocks = DatabaseProvider.getInstance(app, CaughtExceptionHandlerImpl()).communityBlockDao()
        // Room refuses synchronous queries on the main thread.
        waitFor("ravi blocked") { Executors.newSingleThreadExecutor().submit<Boolean> { blocks.isUserBlockedSync("ravi") }.get() }
    }
}

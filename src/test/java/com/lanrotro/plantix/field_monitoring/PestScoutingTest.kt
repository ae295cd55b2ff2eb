/*
 * Opens the pathogen trends screen with home as its source and waits for a wanted view in its
 * list. Clicks are followed through the started intents into the pest guide or the field scouting
 * guide. The pest guide test rates the guide and waits until the rating is in the Room database.
 * It then opens the same intent again and expects no rating prompt. The scouting test ends when
 * the guide's diagnosis button starts the camera activity.
 */
package com.lanrotro.plantix.field_monitoring

import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.lanrotro.plantix.App
import com.lanrotro.plantix.AppTestRunner
import com.lanrotro.plantix.data.database.room.DatabaseProvider
import com.lanrotro.plantix.diagnosis_camera.CameraActivity
import com.lanrotro.plantix.diagnosis_camera.HealthCheckTest.Companion.waitFor
import com.lanrotro.plantix.domain.feedback.FeedbackCategory
import com.lanrotro.plantix.forum.firebase.crash.CaughtExceptionHandlerImpl
import com.lanrotro.plantix.pathogen_trends.PathogenTrendsActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** The trends open the pest guides (a rating is stored and not asked again) and the field scouting guide, which opens the camera. */
@RunWith(AppTestRunner::class)
@Config(sdk = [35])
class PestScoutingTest {

    private val app = RuntimeEnvironment.getApplication() as App

    /** The trends screen as home opens it, and the view its [find] finds once the list shows it. */
    private fun trendsButton(find: (RecyclerView) -> View?): Pair<PathogenTrendsActivity, View> {
        app.appSettings.isBoardingDone = true
        val trends = Robolectric.buildActivity(PathogenTrendsActivity::class.java, PathogenTrendsActivity.getStartIntent(app, "home")).setup().get()
        val content = trends.findViewById<RecyclerView>(com.lanrotro.plantix.pathogen_trends.R.id.content)!!
        var button: View? = null
        waitFor {
            // Measured and laid out on each try so rows that arrive later are bound before find
            // looks for the view.
            content.measure(0, 0); content.layout(0, 0, 1080, 6000)
            button = find(content); button != null
        }
        // The wait ends only once button is non-null, so the !! cannot throw here.
        return trends to button!!
    }

    @Test
    fun trendsGuideButtonOpensTheGuideAndItsRatingIsKept() {
        // The guides are the list's last item.
        val (trends, button) = trendsButton { content ->
            content.scrollToPosition(content.adapter!!.itemCount - 1)
            // The scroll runs inside find, before each lookup, bringing the last item into range.
            content.findViewById(com.lanrotro.plantix.pathogen_trends.R.id.button_yellow_stem_borer)
        }
        button.performClick()
        val intent = shadowOf(trends).nextStartedActivity
        val guide = Robolectric.buildActivity(PestScoutingArticleActivity::class.java, intent).setup().get()
        assertEquals("Yellow stem borer", guide.supportActionBar!!.title.toString())
        // Collects block_text from each direct child of the guide content that has one; children
        // without it are dropped by mapNotNull.
        val texts = (0 until guide.binding.content.childCount).mapNotNull { guide.binding.content.getChildAt(it).findViewById<TextView>(R.id.block_text)?.text?.toString() }
        assertEquals(3, texts.size)
        assertTrue(texts.last().contains("whiteheads"))

        waitFor { guide.binding.feedbackContent.isVisible }
        // The prompt hides at once on a positive rating, before the database write ends, so the
        // stored flag is awaited separately below.
        guide.binding.positiveIcon.performClick()
        assertFalse(guide.binding.feedbackContent.isVisible)
        val dao = DatabaseProvider.getInstance(app, CaughtExceptionHandlerImpl()).userFeedbackDao()
        // isFeedbackGiven is a suspend call, so runBlocking runs it on each wait attempt.
        waitFor { runBlocking { dao.isFeedbackGiven(FeedbackCategory.FIELD_MONITORING_GUIDE.key) } == true }

        // A new guide from the same intent must read the stored rating and keep its prompt hidden.
        val again = Robolectric.buildActivity(PestScoutingArticleActivity::class.java, intent).setup().get()
        // There is no state to wait for when the prompt stays hidden, so the looper is idled ten
        // times with short sleeps before the check.
        repeat(10) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }
        assertFalse(again.binding.feedbackContent.isVisible)
    }

    @Test
    fun fieldScoutingGuideOpensTheCamera() {
        // The button is found by its visible text among the list's touchable views.
        val (trends, button) = trendsButton { content -> content.touchables.firstOrNull { (it as? TextView)?.text?.toString() == "Start field scouting" } }
        button.performClick()
        val guide = Robolectric.buildActivity(FieldScoutingActivity::class.java, shadowOf(trends).nextStartedActivity).setup().get()
        assertEquals("Field scouting", guide.supportActionBar!!.title.toString())
        guide.binding.content.findViewById<View>(R.id.diagnosis_button)!!.performClick()
        // Only the started intent's class is checked; the camera activity is not built.
        assertEquals(CameraActivity::class.java.name, shadowOf(guide).nextStartedActivity.component?.className)
    }
}

/*
 * Runs PartnerPromotionActivity's questionnaire under Robolectric. From the landing screen the
 * tests answer three questions and check which result screen the navigation reaches. The helpers
 * reach the current question through nested navigation hosts. answer selects the choice, presses
 * continue and drains the main looper so the navigation step completes before the next lookup.
 */
package com.lanrotro.plantix.partner

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import com.lanrotro.plantix.AppTestRunner
import com.lanrotro.plantix.partner.ui.AnswerGroupView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The questionnaire runs from the landing screen through its three questions to a result. */
@RunWith(AppTestRunner::class)
@Config(sdk = [35])
class PartnerPromotionTest {

    /**
     * The answers 1, 2 and 0 lead to matchFragment.
     */
    @Test
    fun retailerWithLicenseIsAMatch() {
        val activity = startQuestionnaire()
        answer(activity, 1) // retailer
        answer(activity, 2) // gives product recommendations
        answer(activity, 0) // owns a license
        assertEquals(R.id.matchFragment, question(activity).findNavController().currentDestination?.id)
    }

    @Test
    fun noLicenseIsNoMatchAndContinueWaitsForAnAnswer() {
        val activity = startQuestionnaire()
        // Continue is disabled before any choice is made.
        assertFalse(question(activity).requireView().findViewById<View>(R.id.continue_button)!!.isEnabled)
        answer(activity, 0)
        answer(activity, 0)
        answer(activity, 1) // no license
        // Answers 0 and 0, then 1 at the last question, end on noMatchFragment.
        assertEquals(R.id.noMatchFragment, question(activity).findNavController().currentDestination?.id)
    }

    private fun startQuestionnaire(): FragmentActivity {
        // The landing screen is inside the activity's own host; its continue button opens the
        // questionnaire.
        val activity = Robolectric.buildActivity(PartnerPromotionActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.continue_button)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /** The fragment shown inside the questionnaire's own navigation host. */
    private fun question(activity: FragmentActivity): Fragment {
        // Three levels down. The activity's main host shows the questionnaire fragment, which
        // holds its own host whose primary fragment is the question now shown. The !! throws if
        // any level has no primary fragment yet.
        val main = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host_fragment) as NavHostFragment
        val questionnaire = main.childFragmentManager.primaryNavigationFragment!!
        val host = questionnaire.childFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        return host.childFragmentManager.primaryNavigationFragment!!
    }

    private fun answer(activity: FragmentActivity, answerId: Int) {
        // answerId is looked up as a view id inside the question group.
        val view = question(activity).requireView()
        val group = view.findViewById<AnswerGroupView>(R.id.question_group)!!
        radioOf(group.findViewById<View>(answerId)!!).performClick()
        view.findViewById<View>(R.id.continue_button)!!.performClick()
        // Navigation runs on the main looper, so it must be drained before the next question can
        // be found.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Depth-first search for the first CompoundButton. A leaf that is not one throws, and
     * runCatching turns that into null so the next sibling is tried. A group with no match throws
     * from firstNotNullOf, which its parent catches the same way; only at the top does the failure
     * propagate.
     */
    private fun radioOf(view: View): CompoundButton = when (view) {
        is CompoundButton -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOf { runCatching { radioOf(view.getChildAt(it)) }.getOrNull() }
        else -> error("No radio button")
    }
}

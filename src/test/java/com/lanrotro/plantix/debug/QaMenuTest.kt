/*
 * Robolectric tests for the main screen's debug menu entry. With the QA preference on, the entry
 * starts QaDebugActivity, and the QA drawer's Develop item loads DebugDevelopFragment. With the
 * preference off, the click starts nothing. Each test writes the preference first and then calls
 * clickDebugInMainMenu, which builds MainActivity, clears the activities it started on its own,
 * and clicks the entry.
 */
package com.lanrotro.plantix.debug

import android.content.Context
import androidx.appcompat.view.menu.MenuBuilder
import com.google.android.material.navigation.NavigationView
import com.lanrotro.plantix.App
import com.lanrotro.plantix.AppTestRunner
import com.lanrotro.plantix.R
import com.lanrotro.plantix.base.activities.MainActivity
import com.lanrotro.plantix.debug.fragments.DebugDevelopFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import standin.server.StandInServer

/** The main screen's debug menu entry opens the QA screen, whose drawer switches its pages. */
@RunWith(AppTestRunner::class)
class QaMenuTest {

    private val app = RuntimeEnvironment.getApplication() as App

    @Before
    fun setUp() {
        StandInServer.start()
        app.appSettings.isBoardingDone = true
    }

    @After
    fun tearDown() {
        StandInServer.stop()
    }

    private fun setQaActive(active: Boolean) {
        // commit() stores the value before the main screen is built and clicked.
        app.getSharedPreferences("GartenBank", Context.MODE_PRIVATE).edit()
            .putBoolean("is_qa_activity_active", active).commit()
    }

    private fun clickDebugInMainMenu(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        // Pops every intent MainActivity started during setup, so the next nextStartedActivity can
        // only come from the menu click. The loop body does nothing.
        while (shadowOf(main).nextStartedActivity != null) Unit
        shadowOf(main).clickMenuItem(R.id.menu_item_debug_non_dev)
        return main
    }

    @Test
    fun debugEntryOpensTheQaScreenAndTheDrawerOpensDevelop() {
        setQaActive(true)
        val intent = shadowOf(clickDebugInMainMenu()).nextStartedActivity
        assertEquals(QaDebugActivity::class.java.name, intent.component?.className)
        val qa = Robolectric.buildActivity(QaDebugActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        val menu = qa.findViewById<NavigationView>(R.id.qa_navigation)!!.menu as MenuBuilder
        // Relies on the drawer listing items in QaDebugFragment order, so the DEVELOP ordinal
        // selects the Develop item.
        menu.performItemAction(menu.getItem(QaDebugFragment.DEVELOP.ordinal), 0)
        ShadowLooper.idleMainLooper()
        assertTrue(qa.supportFragmentManager.findFragmentById(R.id.fragment_container) is DebugDevelopFragment)
    }

    @Test
    fun debugEntryDoesNothingWithoutTheQaSetting() {
        setQaActive(false)
        // A null result means the click started no activity at all.
        assertNull(shadowOf(clickDebugInMainMenu()).nextStartedActivity)
    }
}

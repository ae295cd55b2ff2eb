/*
 * Robolectric tests for the QA screen and the debug drawer overlay. The first two tests write a
 * boolean to the "GartenBank" preferences and then build QaDebugActivity. With the value on, the
 * screen stays open with its start page and drawer; with it off, the screen finishes. The third
 * test binds a DebugDrawerMenuOverlay to a plain FragmentActivity and clicks its button. It checks
 * that the text item before the button shows the new count. Robolectric does not lay out views by
 * itself, so each test drains the main looper and measures and lays out the RecyclerView before
 * reading its children.
 */
package com.lanrotro.plantix.debug

import android.content.Context
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import com.lanrotro.plantix.AppTestRunner
import com.lanrotro.plantix.R
import com.lanrotro.plantix.debug_drawer.DebugDrawerMenuOverlay
import com.lanrotro.plantix.debug_drawer.model.DebugDrawerItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * The QA screen opens on its start page when the QA setting is on, and the debug drawer's
 * actions change what it shows.
 */
@RunWith(AppTestRunner::class)
@Config(sdk = [35])
class QaDebugActivityTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    private fun setQaActive(active: Boolean) {
        // commit() returns only once the value is stored, so an activity built right after it sees
        // the new setting.
        context.getSharedPreferences("GartenBank", Context.MODE_PRIVATE).edit()
            .putBoolean("is_qa_activity_active", active).commit()
    }

    @Test
    fun qaScreenShowsAbTestsWhenActive() {
        setQaActive(true)
        val activity = Robolectric.buildActivity(QaDebugActivity::class.java).setup().get()
        // Runs work posted during setup, such as the fragment transaction that puts the page's
        // list into the container.
        ShadowLooper.idleMainLooper()
        val list = activity.findViewById<android.view.ViewGroup>(R.id.fragment_container)!!
            .getChildAt(0) as RecyclerView
        // Without a measure and layout pass the RecyclerView has no child rows, and getChildAt(0)
        // would return null.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 4000)
        assertEquals("Table of contents", (list.getChildAt(0) as TextView).text.toString())
        val navigation = activity.findViewById<NavigationView>(R.id.qa_navigation)!!
        // The drawer is expected to hold exactly one menu entry per QaDebugFragment value.
        assertEquals(QaDebugFragment.values().size, navigation!!.menu.size())
    }

    @Test
    fun qaScreenClosesWhenNotActive() {
        // The default build is production, so without the setting the screen refuses to open.
        setQaActive(false)
        val controller = Robolectric.buildActivity(QaDebugActivity::class.java).setup()
        assertTrue(controller.get().isFinishing)
    }

    @Test
    fun drawerButtonUpdatesItsText() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var clicks = 0
        lateinit var counter: DebugDrawerItem
        // The lambda captures clicks and counter. The text item's lambda is read again when the
        // item is updated, so it shows the current count.
        DebugDrawerMenuOverlay().bindToActivity(activity) { builder, _ ->
            counter = builder.text { "clicks: $clicks" }
            builder.button("Count") { menu ->
                clicks++
                menu.updateItem(counter)
            }
        }
        // Lets the overlay finish attaching its views before the test looks for its list.
        ShadowLooper.idleMainLooper()
        // findList walks the content view to reach the overlay's list without knowing its id.
        val menuList = findList(activity.findViewById(android.R.id.content)!!)!!
        menuList.measure(0, 0)
        menuList.layout(0, 0, 700, 2000)
        (menuList.getChildAt(1) as Button).performClick()
        ShadowLooper.idleMainLooper()
        // A fresh layout pass makes the RecyclerView rebind the changed row, so child 0 shows
        // "clicks: 1" rather than the old text.
        menuList.layout(0, 0, 700, 2000)
        assertEquals("clicks: 1", (menuList.getChildAt(0) as TextView).text.toString())
    }

    /**
     * Searches depth-first and returns the first RecyclerView it meets in child order, or null
     * when the tree has none.
     */
    private fun findList(view: android.view.View): RecyclerView? = when (view) {
        is RecyclerView -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findList(view.getChildAt(it)) }
        else -> null
    }
}

/*
 * Builds a FloatingButtonActionMenu in code without XML attributes, sets it as the content, clicks
 * its main button found by com.peat.GartenBank.R's id, and expects onMenuExpanded to be called
 * exactly once.
 */
package com.lanrotro.plantix.ui.fab_menu

import androidx.appcompat.app.AppCompatActivity
import com.lanrotro.plantix.AppTestRunner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import com.peat.GartenBank.R

@RunWith(AppTestRunner::class)
class FloatingButtonActionMenuTest {

    @Test
    fun menuMadeInCodeOpensOnTap() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val menu = FloatingButtonActionMenu(activity)
        var expanded = 0
        menu.setOnFloatingActionsMenuUpdateListener(object : FloatingButtonActionMenu.OnFloatingActionsMenuUpdateListener {
            override fun onMenuExpanded() { expanded++ }
            override fun onMenuCollapsed() {}
        })
        activity.setContentView(menu)
        menu.findViewById<android.view.View>(R.id.fab_main_menu_button)!!.performClick()
        assertEquals(1, expanded)
    }
}

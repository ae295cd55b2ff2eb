/*
 * Checks ExtendedFloatingActionButton when show and hide calls meet. In the first test an animated
 * hide is started and showInstant follows at once. After 2 s of idling, the button must be visible
 * at full scale, so the hide must not complete over it. In the second test the hide runs to GONE,
 * and then show(null, false) must make the button visible at once, without idling.
 */
package com.lanrotro.plantix.ui.view

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.lanrotro.plantix.AppTestRunner
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class ExtendedFloatingActionButtonTest {

    @Test
    fun instantShowWinsOverAnAnimatedHide() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fab = ExtendedFloatingActionButton(activity)
        activity.setContentView(fab)
        val looper = shadowOf(Looper.getMainLooper())
        // Idles so the button is attached and laid out before hide starts.
        looper.idle()
        fab.hide(null)
        fab.showInstant()
        looper.idleFor(Duration.ofSeconds(2))
        assertEquals(View.VISIBLE, fab.visibility)
        assertEquals(1f, fab.scaleX, 0f)
    }

    @Test
    fun showWithoutAnimationAfterAFinishedHideMakesTheButtonVisible() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fab = ExtendedFloatingActionButton(activity)
        activity.setContentView(fab)
        fab.showInstant()
        val looper = shadowOf(Looper.getMainLooper())
        looper.idle()
        fab.hide(null)
        looper.idleFor(Duration.ofSeconds(2))
        assertEquals(View.GONE, fab.visibility)
        fab.show(null, false)
        assertEquals(View.VISIBLE, fab.visibility)
    }
}

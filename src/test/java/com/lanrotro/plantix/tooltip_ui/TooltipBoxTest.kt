/*
 * Shows a TooltipBox anchored to a 20 by 20 view in a FrameLayout and checks how its overlay is
 * placed. showBelow positions the anchor by margins, sets the container as content, idles 100 ms
 * before and after show, and returns the decor view's last child as the overlay. One test scrolls
 * the container and forces a pre-draw pass, then samples a pixel under the anchor. The other moves
 * the window 170 px down the screen and expects the box to stay visible.
 */
package com.lanrotro.plantix.tooltip_ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.lanrotro.plantix.AppTestRunner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

@RunWith(AppTestRunner::class)
class TooltipBoxTest {

    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val container = FrameLayout(activity)
    private val anchor = View(activity)

    private fun showBelow(anchorLeft: Int, anchorTop: Int): ViewGroup {
        container.addView(anchor, FrameLayout.LayoutParams(20, 20, Gravity.TOP or Gravity.START).apply {
            leftMargin = anchorLeft
            topMargin = anchorTop
        })
        activity.setContentView(container)
        // Lets layout run, so the anchor has its final position before the tooltip is shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        TooltipBox.Builder(activity, activity)
            .setStaticAnchor(container, anchor)
            .setMessage("A message long enough to make the box wide")
            .show()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val decor = activity.window.decorView as ViewGroup
        // The overlay is taken to be the view added to the decor view last.
        return decor.getChildAt(decor.childCount - 1) as ViewGroup
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun arrowFollowsTheAnchorWhileTheBoxStaysAtTheBoundary() {
        val overlay = showBelow(40, 50)
        container.scrollBy(20, 0)
        // Runs the pre-draw listeners now instead of waiting for a frame, so the scroll is taken
        // into account before drawing.
        activity.window.decorView.viewTreeObserver.dispatchOnPreDraw()
        val bitmap = Bitmap.createBitmap(overlay.width, overlay.height, Bitmap.Config.ARGB_8888)
        overlay.draw(Canvas(bitmap))
        val anchorAt = IntArray(2).also { anchor.getLocationOnScreen(it) }
        val overlayAt = IntArray(2).also { overlay.getLocationOnScreen(it) }
        // Half the arrow is 4 dp in pixels. At density 1 it is 4, so the sampled point is the
        // anchor's horizontal centre (+10), 4 px below its bottom edge (+20).
        val arrowHalf = (4 * activity.resources.displayMetrics.density).toInt()
        assertEquals(0, overlay.getChildAt(0).left)
        assertEquals(
            Color.rgb(0x21, 0x21, 0x21),
            bitmap.getPixel(anchorAt[0] - overlayAt[0] + 10, anchorAt[1] - overlayAt[1] + 20 + arrowHalf)
        )
    }

    @Test
    fun boxShowsBelowTheAnchorInAWindowBelowTheScreenTop() {
        activity.window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, 300)
        // With height 300 and y = 170, the window's top sits at 170 on screen, as asserted below.
        activity.window.attributes = activity.window.attributes.apply { y = 170 }
        val overlay = showBelow(40, 200)
        val windowAt = IntArray(2).also { activity.window.decorView.getLocationOnScreen(it) }
        assertEquals(170, windowAt[1])
        assertEquals(View.VISIBLE, overlay.getChildAt(0).visibility)
    }
}

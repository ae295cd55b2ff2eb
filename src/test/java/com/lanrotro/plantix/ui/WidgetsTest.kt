/*
 * Two widget checks. ExitAppDialog, confirmed with its checkbox untouched, must report false to
 * its callback. RoundedCornerImageView, given a corner radius only after layout, must still clip
 * its corners when drawn.
 */
package com.lanrotro.plantix.ui

import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.lanrotro.plantix.AppTestRunner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import android.os.Looper

@RunWith(AppTestRunner::class)
class WidgetsTest {

    @Test
    fun exitDialogReportsTheCheckboxAsShown() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var checked: Boolean? = null
        ExitAppDialog.show(activity) { checked = it }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Lets any callback the click posted run before checked is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, checked)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun cornerRadiusSetAfterLayoutRoundsTheCorners() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val view = RoundedCornerImageView(activity)
        view.setImageDrawable(ColorDrawable(Color.RED))
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 100, 100)
        // The radius is set after measure and layout, so no later layout pass picks it up.
        view.cornerRad = 50f
        val bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // A radius of 50 on a 100 px square gives a circle. (1,1) is about 69 px from the centre,
        // outside it, so it stays transparent, while the centre is red.
        assertEquals(0, bitmap.getPixel(1, 1))
        assertEquals(Color.RED, bitmap.getPixel(50, 50))
    }
}

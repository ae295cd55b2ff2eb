package com.lanrotro.plantix.ui

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.lanrotro.plantix.AppTestRunner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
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
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, checked)
    }
}

/*
 * Registers a browser activity with a VIEW, DEFAULT, https filter on the shadow PackageManager.
 * startActivityView, given a "package:" URI naming that app, must return true. The intent it
 * starts must carry the page as its data and the browser's package.
 */
package com.lanrotro.plantix.util

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.lanrotro.plantix.AppTestRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(AppTestRunner::class)
@Config(sdk = [35])
class IntentUtilTest {

    @Test
    fun viewInAGivenAppOpensTheDataThere() {
        val app: Application = ApplicationProvider.getApplicationContext()
        val page = Uri.parse("https://example.com/tomato")
        val browser = ComponentName("com.example.browser", "com.example.browser.Browser")
        // Without this activity and its filter, nothing installed would take a VIEW intent for an
        // https page.
        shadowOf(app.packageManager).addActivityIfNotPresent(browser)
        shadowOf(app.packageManager).addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("https") })

        assertTrue(IntentUtil.startActivityView(app, page, Uri.parse("package:com.example.browser")))
        val started = shadowOf(app).nextStartedActivity
        assertEquals(page, started.data)
        assertEquals("com.example.browser", started.`package`)
    }
}

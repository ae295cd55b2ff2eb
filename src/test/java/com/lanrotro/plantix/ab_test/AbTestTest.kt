/*
 * Runs both A/B tests on the Robolectric application context. The weather test is built with a
 * rollout value of 100 and later 0, and the Dukaan test is forced into variant_a by assignAbTest.
 */
package com.lanrotro.plantix.ab_test

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.lanrotro.plantix.AppTestRunner
import com.lanrotro.plantix.ab_test.impl.DukaanTabAbTest
import com.lanrotro.plantix.ab_test.impl.WeatherDailyNotificationAbTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/**
 * The A/B tests keep the group they drew and steer only the users they were assigned to.
 */
@RunWith(AppTestRunner::class)
@Config(sdk = [35])
class AbTestTest {

    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun groupIsDrawnOnceAndKept() {
        val assigned = mutableListOf<Pair<String, String>>()
        val test = WeatherDailyNotificationAbTest(app, remoteRolloutValue = 100)
        test.assignAbTestIfNeeded { name, group -> assigned += name to group }
        test.assignAbTestIfNeeded { name, group -> assigned += name to group }

        // The second assignAbTestIfNeeded call must report nothing, and a new instance with
        // rollout 0 must still show the notification, so the drawn group outlives the instance.
        assertEquals(listOf("weather_notification_release_v3" to "variant_a"), assigned)
        assertTrue(WeatherDailyNotificationAbTest(app, remoteRolloutValue = 0).showNotification())
    }

    @Test
    fun shopTabLabelOnlyForItsLanguages() {
        val test = DukaanTabAbTest(app)
        // For "en" no group is assigned at all.
        test.assignAbTestIfNeeded("en") { _, _ -> }
        assertFalse(test.isTestAssigned())

        test.assignAbTest("variant_a")
        assertTrue(test.showShopLabel("ta"))
        assertFalse(test.showShopLabel("en"))
    }
}

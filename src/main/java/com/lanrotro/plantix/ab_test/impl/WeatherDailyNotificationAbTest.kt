/*
 * Rolls out the daily weather notification to a share of users set by a remote percentage, and
 * lets callers force either group.
 */
package com.lanrotro.plantix.ab_test.impl

import android.app.Application
import com.lanrotro.plantix.ab_test.AbTest

class WeatherDailyNotificationAbTest(
    application: Application,
    private val remoteRolloutValue: Int
) : AbTest(
    application = application,
    testName = "weather_notification_release_v3",
    preferenceKey = "ab_test_show_weather_notification"
) {
    companion object {
        private const val TEST_GROUP_VARIANT_A = "variant_a"
        private const val TEST_GROUP_CONTROL_GROUP = "control_group"
    }

    fun showNotification(): Boolean = TEST_GROUP_VARIANT_A == assignedGroup

    fun assignToShowNotification() = assignAbTest(TEST_GROUP_VARIANT_A)

    fun assignToControlGroup() = assignAbTest(TEST_GROUP_CONTROL_GROUP)

    override val abTestGroup: String
        get() {
            // The rollout has a floor of 10. A remote value of 0 still gives about 10% variant_a,
            // 50 gives about 50%, and 100 or more always gives variant_a.
            val rollout = maxOf(remoteRolloutValue, 10)
            return if (AbTest.assignBasedOnRollOut(rollout)) {
                TEST_GROUP_VARIANT_A
            } else {
                TEST_GROUP_CONTROL_GROUP
            }
        }
}

/*
 * Decides whether a dialog appears when location permission is denied during boarding, splitting
 * new users evenly between control and variant A.
 */
package com.lanrotro.plantix.ab_test.impl

import android.app.Application
import com.lanrotro.plantix.ab_test.AbTest

class BoardingLocationPermissionDeniedAbTest(application: Application) : AbTest(
    application = application,
    testName = "boarding_location_permission_dialog",
    preferenceKey = "ab_test_boarding_location_permission_dialog"
) {

    companion object {
        private const val TEST_GROUP_VARIANT_A = "variant_a"
        private const val TEST_GROUP_CONTROL_GROUP = "control_group"
    }

    /**
     * An unassigned test reads as control_group, so this is false until a group is stored.
     */
    fun showDialogOnDenied(): Boolean = TEST_GROUP_VARIANT_A == assignedGroup

    override val abTestGroup: String
        get() = when (assignTestGroup(2)) {
            1 -> TEST_GROUP_CONTROL_GROUP
            2 -> TEST_GROUP_VARIANT_A
            else -> TEST_GROUP_CONTROL_GROUP
        }
}

/*
 * Splits users three ways for crop boarding in the profit calculator: control_group sees the
 * boarding tour, variant_a sees none and variant_b sees a minimal one.
 */
package com.lanrotro.plantix.ab_test.impl

import android.app.Application
import com.lanrotro.plantix.ab_test.AbTest

class ProfitCalcBoardingAbTest(application: Application) : AbTest(
    application,
    AB_TEST_NAME,
    "ab_test_profit_calc_crop_boarding"
) {
    /**
     * Exactly one of the three checks is true for a known group; any other assignedGroup value
     * makes all three false.
     */
    fun showBoardingTour(): Boolean {
        return assignedGroup == "control_group"
    }

    fun showNoBoarding(): Boolean {
        return assignedGroup == "variant_a"
    }

    fun showMinimalBoarding(): Boolean {
        return assignedGroup == "variant_b"
    }

    override val abTestGroup: String
        get() = when (assignTestGroup(3)) {
            1 -> {
                "control_group"
            }

            2 -> {
                "variant_a"
            }

            3 -> {
                "variant_b"
            }

            else -> {
                "control_group"
            }
        }

    companion object {
        private const val AB_TEST_NAME = "profit_calc_crop_boarding"
    }

}

/*
 * Tests a bigger add-expense button in the profit calculator. Only the country code IN triggers
 * assignment, and showBiggerButton is true only for variant_a.
 */
package com.lanrotro.plantix.ab_test.impl

import android.app.Application
import com.lanrotro.plantix.ab_test.AbTest

class ProfitCalcAddExpenseAbTest(application: Application) : AbTest(
    application,
    AB_TEST_NAME,
    "ab_test_profit_calc_add_expense_button",
) {
    fun showBiggerButton(): Boolean = "variant_a" == assignedGroup

    fun assignAbTestIfNeeded(
        countryCode: String,
        onAbTestAssigned: (String, String) -> Unit,
    ) {
        // Only users from India take part in this test
        if (countryCode == "IN") {
            // The comparison is exact and case-sensitive, so "in" or "IND" skip the test and
            // onAbTestAssigned is not called.
            super.assignAbTestIfNeeded(onAbTestAssigned)
        }
    }

    override val abTestGroup: String
        get() = when (assignTestGroup(2)) {

            // Values other than 1 or 2 fall back to control_group below.
            1 -> {
                // Users with normal button
                "control_group"
            }

            2 -> {
                // Users with a bigger button
                "variant_a"
            }

            else -> {
                "control_group"
            }
        }

    companion object {
        private const val AB_TEST_NAME = "profit_calc_add_expense_button"
    }
}

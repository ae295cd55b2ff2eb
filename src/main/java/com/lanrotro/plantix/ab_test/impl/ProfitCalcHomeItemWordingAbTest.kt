/*
 * Splits users into three groups for the profit calculator home item test and turns AbTest's
 * assigned number into a group name.
 */
package com.lanrotro.plantix.ab_test.impl

import android.app.Application
import com.lanrotro.plantix.ab_test.AbTest

/**
 * A/B test for the wording of the profit calculator home item.
 */
class ProfitCalcHomeItemWordingAbTest(application: Application) : AbTest(
    application,
    AB_TEST_NAME,
    "ab_test_profit_calc_home_item_v2"
) {
    /**
     * An assigned 2 gives variant_a and 3 gives variant_b. Any other result, such as 1, gives the
     * control group.
     */
    override val abTestGroup: String
        get() = when (assignTestGroup(3)) {
            2 -> "variant_a"
            3 -> "variant_b"
            else -> "control_group"
        }

    companion object {
        private const val AB_TEST_NAME = "profit_calc_home_item_v2"
    }
}

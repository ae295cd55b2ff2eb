package com.lanrotro.plantix.ab_test.impl

import android.app.Application
import com.lanrotro.plantix.ab_test.AbTest

/**
 * A/B test for the text of the Dukaan product request button.
 */
class DukaanProductRequestTextAbTest(application: Application) : AbTest(
    application,
    AB_TEST_NAME,
    "ab_test_dukaan_product_request_text"
) {
    /**
     * True only for variant_a; the control group and any other stored group keep the original
     * text.
     */
    fun showNewText(): Boolean {
        return "variant_a" == assignedGroup
    }

    override val abTestGroup: String
        get() {
            // Results other than 1 and 2 map to the control group, so the original text is the
            // default.
            return when (assignTestGroup(2)) {
                1 -> {
                    // Not using new text -> use original
                    "control_group"
                }

                2 -> {
                    // Using new text -> use new
                    "variant_a"
                }

                else -> {
                    "control_group"
                }
            }
        }

    companion object {
        private const val AB_TEST_NAME = "dukaan_product_request_text"
    }

}

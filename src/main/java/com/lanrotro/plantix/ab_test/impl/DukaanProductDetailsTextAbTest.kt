package com.lanrotro.plantix.ab_test.impl

import android.app.Application
import com.lanrotro.plantix.ab_test.AbTest

/**
 * A/B test for the texts of the shops content on the Dukaan product details.
 */
class DukaanProductDetailsTextAbTest(application: Application) : AbTest(
    application,
    AB_TEST_NAME,
    "ab_test_dukaan_product_details_text"
) {
    enum class UiVariant {
        CONTROL,
        VARIANT_A
    }

    /**
     * Only variant_a shows the new texts; the control group and any other stored group keep the
     * original ones.
     */
    val uiVariant: UiVariant
        get() = if ("variant_a" == assignedGroup) UiVariant.VARIANT_A else UiVariant.CONTROL

    override val abTestGroup: String
        get() = when (assignTestGroup(2)) {
            2 -> "variant_a"
            else -> "control_group"
        }

    companion object {
        private const val AB_TEST_NAME = "dukaan_product_details_text"
    }
}

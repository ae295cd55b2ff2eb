/*
 * Runs a two-group test on the Dukaan tab label that covers only users whose language is in
 * AB_TEST_LANGUAGES. Assignment goes through the language-gated assignAbTestIfNeeded, and
 * showShopLabel checks the group and the language again.
 */
package com.lanrotro.plantix.ab_test.impl

import android.app.Application
import com.lanrotro.plantix.ab_test.AbTest

class DukaanTabAbTest(application: Application) : AbTest(
    application,
    AB_TEST_NAME,
    "ab_test_dukaan_tab_label",
) {
    fun showShopLabel(userLanguage: String): Boolean {
        // Both checks must hold, so a user in variant_a whose language is no longer in the list
        // sees the original label.
        return "variant_a" == assignedGroup && AB_TEST_LANGUAGES.contains(userLanguage)
    }

    fun assignAbTestIfNeeded(
        userLanguage: String,
        onAbTestAssigned: (String, String) -> Unit,
    ) {
        // For any other language the base assignment is skipped and onAbTestAssigned is not
        // called.
        if (userLanguage in AB_TEST_LANGUAGES) {
            super.assignAbTestIfNeeded(onAbTestAssigned)
        }
    }

    override val abTestGroup: String
        get() {
            return when (assignTestGroup(2)) {
                1 -> {
                    // Not using shop label-> use original
                    "control_group"
                }

                2 -> {
                    // Using shop label -> use new
                    "variant_a"
                }

                else -> {
                    "control_group"
                }
            }
        }

    companion object {
        private const val AB_TEST_NAME = "dukaan_tab_label"

        val AB_TEST_LANGUAGES = arrayOf(
            "kn", // Kannada
            "ta", // Tamil
            "ml", // Malayalam
            "bn", // Bangla
        )
    }

}

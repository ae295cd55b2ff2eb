/*
 * Maps the bucket number from assignTestGroup to a control or variant label for the disease-advice
 * test, passing its own key and public analytics name to AbTest.
 */
package com.lanrotro.plantix.ab_test.impl

import android.app.Application
import com.lanrotro.plantix.ab_test.AbTest

class DiseaseAdviceAbTest(
    application: Application
) : AbTest(application, AB_TEST_DB_KEY, PUBLIC_ANALYTICS_TEST_GROUP_NAME) {

    /**
     * A getter, so the mapping runs on every read: buckets 0 and 1 and any other value give
     * control, and only 2 gives variant A.
     */
    override val abTestGroup: String get() {
        return when (assignTestGroup(NUMBER_OF_GROUPS)) {
            0 -> CONTROL_GROUP
            1 -> CONTROL_GROUP
            2 -> VARIANT_A_GROUP
            else -> CONTROL_GROUP
        }
    }

    companion object {
        private const val NUMBER_OF_GROUPS = 2
        private const val AB_TEST_DB_KEY = "disease_advice_ranking"
        private const val PUBLIC_ANALYTICS_TEST_GROUP_NAME = "ab_test_disease_advice"
        private const val VARIANT_A_GROUP = "variant_a"
        private const val CONTROL_GROUP = "control_group"
    }
}

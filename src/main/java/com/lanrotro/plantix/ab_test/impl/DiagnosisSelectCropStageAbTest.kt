/*
 * Splits users into two groups for crop stage preselection in diagnosis; here the control group,
 * not variant_a, is the one that gets the preselection.
 */
package com.lanrotro.plantix.ab_test.impl

import android.app.Application
import com.lanrotro.plantix.ab_test.AbTest

class DiagnosisSelectCropStageAbTest(application: Application) : AbTest(
    application,
    AB_TEST_NAME,
    "ab_test_diagnosis_crop_stage_preselection"
) {
    fun preSelectCropStage(): Boolean {
        return "control_group" == assignedGroup
    }

    override val abTestGroup: String
        get() = when (assignTestGroup(2)) {
            1 -> {
                "control_group"
            }

            2 -> {
                "variant_a"
            }

            else -> {
                "control_group"
            }
        }

    companion object {
        private const val AB_TEST_NAME = "diagnosis_crop_stage_preselection"
    }

}

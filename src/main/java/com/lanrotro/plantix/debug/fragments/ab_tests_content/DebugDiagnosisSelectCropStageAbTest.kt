/*
 * Builds a debug list section for the diagnosis crop-stage preselection A/B test, using the same
 * preferences file as the other test screens here but its own key. The current value is read once
 * while itemsBuilder is built, and it decides which group head is marked. The two set buttons
 * overwrite the key and the reset button deletes it. Each button then shows a toast and calls
 * onListUpdate, because the already built heads do not change by themselves.
 */
package com.lanrotro.plantix.debug.fragments.ab_tests_content

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import com.lanrotro.plantix.debug.adapter.DebugContentFactory
import com.lanrotro.plantix.debug.adapter.DebugItemListBuilder
import com.lanrotro.plantix.ui.utils.showToast

class DebugDiagnosisSelectCropStageAbTest(
    private val fragment: Fragment,
    private val onListUpdate: () -> Unit
) : DebugContentFactory(fragment.requireContext()) {
    override val listHead: CharSequence = "Diagnosis CropStage pre selection"
    private val preferences: SharedPreferences by lazy {
        fragment.requireContext()
            .getSharedPreferences("GartenBank", Context.MODE_PRIVATE)
    }


    /**
     * Evaluated during construction, so requireContext and the preferences read happen immediately
     * and the fragment must be attached. Unlike the chat bot screen, there is no launch button
     * here.
     */
    override val itemsBuilder: DebugItemListBuilder = DebugItemListBuilder().apply {
        addControlGroup(this)
        addVariantANoPreselection(this)
        addReset(this)
    }

    private fun addControlGroup(itemsBuilder: DebugItemListBuilder) {
        // Example: a stored "variant_a" gives false here and true in addVariantANoPreselection. A
        // missing key reads as "" and marks neither group.
        itemsBuilder.addHead3(
            getHeadSpan(
                "control_group",
                preferences.getString(
                    "ab_test_diagnosis_crop_stage_preselection",
                    ""
                ) == "control_group"
            )
        )
        itemsBuilder.addText(
            HtmlCompat.fromHtml(
                "<b>Preselects</b> a <b>CropStage</b> " +
                    "in the diagnosis in healthy case for pathogens.",
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )
        )
        itemsBuilder.addButton("SET Control group") {
            // Putting a new value replaces whichever group was stored before, because one key
            // holds only one assignment.
            preferences.edit {
                putString("ab_test_diagnosis_crop_stage_preselection", "control_group")
            }
            // The toast comes before onListUpdate here, which is the reverse of the chat bot
            // screen. Any rebuild still sees the new value, because the edit block has already
            // updated the in-memory preferences.
            fragment.showToast("Control group is set.")
            onListUpdate()
        }
    }

    fun addVariantANoPreselection(itemsBuilder: DebugItemListBuilder) {
        itemsBuilder.addHead3(
            getHeadSpan(
                "variant_a",
                preferences.getString(
                    "ab_test_diagnosis_crop_stage_preselection",
                    ""
                ) == "variant_a"
            )
        )

        itemsBuilder.addText(
            HtmlCompat.fromHtml(
                "<b>No preselects</b> of a <b>CropStage</b> " +
                    "in the diagnosis in healthy case for pathogens.",
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )
        )
        itemsBuilder.addButton("SET Variant A") {
            preferences.edit {
                putString("ab_test_diagnosis_crop_stage_preselection", "variant_a")
            }
            fragment.showToast("Variant A is set.")
            onListUpdate()
        }
    }

    private fun addReset(itemsBuilder: DebugItemListBuilder) {
        itemsBuilder.addHead3("Reset the AB Test")
        itemsBuilder.addButton("Reset") {
            // The key is removed rather than set to a value, so getString falls back to "". After
            // the rebuild, both head comparisons fail and no group is marked.
            preferences.edit {
                remove("ab_test_diagnosis_crop_stage_preselection")
            }
            fragment.showToast("AB Test not assigned anymore.")
            onListUpdate()
        }
    }

}

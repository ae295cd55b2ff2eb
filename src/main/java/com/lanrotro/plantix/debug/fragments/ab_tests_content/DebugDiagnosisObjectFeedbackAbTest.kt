/*
 * Builds a debug list section for the diagnosis object feedback A/B test. It sets the group under
 * "ab_test_diagnosis_object_detected" in the "GartenBank" preferences to control or variant A, or
 * removes that key. Each heading is highlighted when the stored value matches its group. Unlike
 * the sibling sections, every button shows its toast before calling onListUpdate.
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

class DebugDiagnosisObjectFeedbackAbTest(
    val fragment: Fragment,
    val onListUpdate: () -> Unit,
) : DebugContentFactory(fragment.requireContext()) {

    override val listHead: CharSequence = "Diagnosis Object Feedback"

    /**
     * This is declared above itemsBuilder so the lazy delegate exists when the builder reads it
     * during construction.
     */
    private val preferences: SharedPreferences by lazy {
        fragment.requireContext().getSharedPreferences("GartenBank", Context.MODE_PRIVATE)
    }

    /**
     * This is built once during construction, so the highlights reflect the stored group at that
     * moment.
     */
    override val itemsBuilder: DebugItemListBuilder = DebugItemListBuilder().apply {
        addControlGroup()
        addVariantShowGenericFeedback()
        addReset()
    }

    private fun DebugItemListBuilder.addControlGroup() {
        val abTestGroupController = "control_group"
        // The fallback "" never equals a group name, so an unset test highlights nothing.
        addHead3(
            spanned = getHeadSpan(
                text = abTestGroupController,
                isSelected = preferences.getString("ab_test_diagnosis_object_detected", "") == abTestGroupController
            )
        )
        val value = HtmlCompat.fromHtml(
            "Show the <b>object net</b> feedback text in diagnosis.",
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )
        addText(value)
        addButton(
            text = "SET Control group",
        ) {
            // The in-memory write happens before onListUpdate, so the refreshed list sees
            // "control_group" even before the disk write finishes.
            preferences.edit { putString("ab_test_diagnosis_object_detected", abTestGroupController) }
            fragment.showToast("Control group is set.")
            onListUpdate()
        }
    }

    fun DebugItemListBuilder.addVariantShowGenericFeedback() {
        val abTestGroupVariant = "variant_a"
        addHead3(
            spanned = getHeadSpan(
                text = abTestGroupVariant,
                isSelected = preferences.getString("ab_test_diagnosis_object_detected", "") == abTestGroupVariant
            )
        )
        val value = HtmlCompat.fromHtml(
            "Show the <b>GENERIC</b> object feedback text in diagnosis.",
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )
        addText(value)
        addButton(
            text = "SET Variant A",
        ) {
            preferences.edit { putString("ab_test_diagnosis_object_detected", abTestGroupVariant) }
            fragment.showToast("Variant A is set.")
            onListUpdate()
        }
    }

    private fun DebugItemListBuilder.addReset() {
        addHead3("Reset the AB Test")
        addButton(
            text = "Reset",
        ) {
            // After removal, both headings read the "" fallback and show as unselected.
            preferences.edit { remove("ab_test_diagnosis_object_detected") }
            fragment.showToast("AB Test not assigned anymore.")
            onListUpdate()
        }
    }
}

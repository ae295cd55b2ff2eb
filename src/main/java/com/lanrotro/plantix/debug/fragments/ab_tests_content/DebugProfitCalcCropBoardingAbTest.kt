/*
 * Builds the debug list for the profit calculator crop boarding A/B test. The list holds a button
 * that opens the profit calculator, three variant entries that share one test key, and a reset
 * button. Every variant entry and the reset use the same lazily opened "GartenBank" preferences. A
 * choice or a reset shows a toast and then calls onListUpdate so the owner can redraw the list.
 * The fragment must already be attached when this is built, because the superclass constructor
 * argument calls requireContext.
 */
package com.lanrotro.plantix.debug.fragments.ab_tests_content

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.fragment.app.Fragment
import com.lanrotro.plantix.debug.adapter.DebugContentFactory
import com.lanrotro.plantix.debug.adapter.DebugItemListBuilder
import com.lanrotro.plantix.profit_calculator.ProfitCalculatorActivity
import com.lanrotro.plantix.ui.utils.showToast

class DebugProfitCalcCropBoardingAbTest(
    private val fragment: Fragment,
    private val onListUpdate: () -> Unit
) : DebugContentFactory(fragment.requireContext()) {
    override val listHead: CharSequence = "Profit calculator - Crop Boarding"

    /**
     * Opened on first access. The same instance goes to every variant entry and to the reset, so
     * they all act on one store.
     */
    private val preferences: SharedPreferences by lazy {
        fragment.requireContext().getSharedPreferences("GartenBank", Context.MODE_PRIVATE)
    }

    /**
     * Built once during construction. Items appear in call order: launcher button, control, A, B,
     * then the reset section.
     */
    override val itemsBuilder = DebugItemListBuilder().apply {
        addButton("Start Profit Calculator") {
            // requireContext throws if the fragment is detached when the button is tapped.
            fragment.requireContext().also {
                fragment.startActivity(ProfitCalculatorActivity.getStartIntent(it))
            }
        }
        addControlGroup(this)
        addVariantANoBoarding(this)
        addVariantBMinimalBoarding(this)
        addReset(this)
    }

    private fun addControlGroup(listBuilder: DebugItemListBuilder) {
        // The second onChoose argument is ignored, so only the variant name reaches the feedback.
        listBuilder.addAbTestVariantContent(
            variant = "control_group",
            abTest = "ab_test_profit_calc_crop_boarding",
            title = "Control group",
            description = "Shows the <b>Normal Crop Boarding</b> in profit calculator.",
            prefs = preferences,
            onChoose = { variant, _ -> showUpdateFeedback(variant) }
        )
    }

    fun addVariantANoBoarding(listBuilder: DebugItemListBuilder) {
        // Uses the same test key as the control group and variant B. Only the variant name, title
        // and description differ.
        listBuilder.addAbTestVariantContent(
            variant = "variant_a",
            abTest = "ab_test_profit_calc_crop_boarding",
            title = "Variant A",
            description = "Shows <b>No Crop Boarding</b> in profit calculator.",
            prefs = preferences,
            onChoose = { variant, _ -> showUpdateFeedback(variant) }
        )
    }

    fun addVariantBMinimalBoarding(listBuilder: DebugItemListBuilder) {
        listBuilder.addAbTestVariantContent(
            variant = "variant_b",
            abTest = "ab_test_profit_calc_crop_boarding",
            title = "Variant B",
            description = "Shows a <b>Minimal Boarding (one screen)</b> in profit calculator.",
            prefs = preferences,
            onChoose = { variant, _ -> showUpdateFeedback(variant) }
        )
    }


    /**
     * The toast comes first, then onListUpdate, which lets the caller rebuild the list so it shows
     * the new selection.
     */
    fun showUpdateFeedback(variant: String) {
        // Show message
        fragment.showToast("$variant is set.")

        onListUpdate()
    }

    private fun addReset(listBuilder: DebugItemListBuilder) {
        listBuilder.addHead3("Reset the AB Test")
        listBuilder.addButton("Reset") {
            // The core-ktx edit block applies its change asynchronously by default. Removing the
            // key leaves no stored variant for this test.
            preferences.edit {
                remove("ab_test_profit_calc_crop_boarding")
            }
            fragment.showToast("No AB Test assigned anymore.")
            // Refreshes the list so no variant still appears chosen after the reset.
            onListUpdate()
        }
    }
}

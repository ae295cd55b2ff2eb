/*
 * Builds a debug list section for the profit calculator add-expense button A/B test. A launch
 * button comes first, followed by the control group and variant A entries and a reset. The current
 * assignment is read from private preferences once while itemsBuilder is constructed, and it marks
 * the matching head. Each set or reset button changes only the key
 * ab_test_profit_calc_add_expense_button, then shows a toast and calls onListUpdate, since heads
 * already built stay as they are.
 */
package com.lanrotro.plantix.debug.fragments.ab_tests_content

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import com.lanrotro.plantix.debug.adapter.DebugContentFactory
import com.lanrotro.plantix.debug.adapter.DebugItemListBuilder
import com.lanrotro.plantix.profit_calculator.ProfitCalculatorActivity
import com.lanrotro.plantix.ui.utils.showToast

class DebugProfitCalcAddExpenseAbTest(
    private val fragment: Fragment,
    private val onListUpdate: () -> Unit
) : DebugContentFactory(fragment.requireContext()) {
    override val listHead: CharSequence = "Profit calculator - Add Expense Button"
    /**
     * The lazy delegate has to be declared above itemsBuilder. That initializer reads it during
     * construction, and this first read is what actually loads the preferences.
     */
    private val preferences: SharedPreferences  by lazy {
        fragment.requireContext()
            .getSharedPreferences("GartenBank", Context.MODE_PRIVATE)
    }

    /**
     * It runs at construction and calls requireContext, which throws if the fragment is not
     * attached.
     */
    override val itemsBuilder: DebugItemListBuilder = DebugItemListBuilder().apply {

        // It only starts ProfitCalculatorActivity with the fragment's context and does not read or
        // change the stored group.
        addButton("Start Profit Calculator") {
            fragment.startActivity(
                ProfitCalculatorActivity.getStartIntent(
                    fragment.requireContext()
                )
            )
        }

        addControlGroup(this)
        addVariantABiggerButton(this)
        addReset(this)
    }

    private fun addControlGroup(itemsBuilder: DebugItemListBuilder) {
        // A stored "control_group" makes this true. A missing key reads as "" and leaves both
        // heads unmarked.
        itemsBuilder.addHead3(
            getHeadSpan(
                "control_group",
                preferences.getString(
                    "ab_test_profit_calc_add_expense_button",
                    ""
                ) == "control_group"
            )
        )
        itemsBuilder.addText(
            HtmlCompat.fromHtml("Shows the known smaller <b>\"+ Add\"</b> button in <b>CropExpenses</b>.", HtmlCompat.FROM_HTML_MODE_LEGACY)
        )
        itemsBuilder.addButton("SET Control group") {
            preferences.edit {
                putString("ab_test_profit_calc_add_expense_button", "control_group")
            }
            fragment.showToast("Control group is set.")
            onListUpdate()
        }
    }

    fun addVariantABiggerButton(itemsBuilder: DebugItemListBuilder) {
        itemsBuilder.addHead3(
            getHeadSpan(
                "variant_a",
                preferences.getString(
                    "ab_test_profit_calc_add_expense_button",
                    ""
                ) == "variant_a"
            )
        )
        itemsBuilder.addText(
            HtmlCompat.fromHtml("Shows the a bigger <b>\"+ Add new expense\"</b> button in <b>CropExpenses</b>.", HtmlCompat.FROM_HTML_MODE_LEGACY)
        )
        itemsBuilder.addButton("SET Variant A") {
            // This replaces any earlier value under the same key, so the test holds a single group
            // at a time.
            preferences.edit {
                putString("ab_test_profit_calc_add_expense_button", "variant_a")

            }
            fragment.showToast("Variant A is set.")
            onListUpdate()
        }
    }

    private fun addReset(itemsBuilder: DebugItemListBuilder) {
        itemsBuilder.addHead3("Reset the AB Test")
        itemsBuilder.addButton("Reset") {
            // Removing the key, instead of storing "", returns it to the unassigned state, in
            // which getString yields the "" default and neither group matches.
            preferences.edit {
                remove("ab_test_profit_calc_add_expense_button")
            }
            fragment.showToast("AB Test not assigned anymore.")
            onListUpdate()
        }
    }

}

/*
 * Builds a debug list section for the Dukaan product request text A/B test, stored under its own
 * key in the same private preferences file as the other test screens. An introductory note comes
 * first, followed by a head, description and set button for each group, and then a reset button.
 * Heads compare the stored value once at construction. Every button writes or removes the key,
 * shows a toast and calls onListUpdate so the owner can rebuild the list with fresh heads.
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

class DebugDukaanProductRequestTextAbTest(
    private val fragment: Fragment,
    private val onListUpdate: () -> Unit
) : DebugContentFactory(fragment.requireContext()) {
    override val listHead: CharSequence = "Dukaan Product Request Text"
    private val preferences: SharedPreferences  by lazy {
        fragment.requireContext()
            .getSharedPreferences("GartenBank", Context.MODE_PRIVATE)
    }

    /**
     * The initializer runs in the constructor, and it reaches preferences through the group
     * methods, so preferences must be declared above this property.
     */
    override val itemsBuilder: DebugItemListBuilder = DebugItemListBuilder().apply {

        // This plain note is added before any head, so it appears at the top of the section
        // regardless of the stored group.
        addText(
            HtmlCompat.fromHtml(
                "This A/B-Test is only running, when a user is reaching the product details via the <b>Fertilizer Calculator</b> feature.",
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )
        )
        addControlGroup(this)
        addVariantANewText(this)

        addReset(this)
    }

    private fun addControlGroup(itemsBuilder: DebugItemListBuilder) {
        // getHeadSpan receives true only for an exact match with "control_group". An empty default
        // or any other stored string gives false.
        itemsBuilder.addHead3(
            getHeadSpan(
                "control_group",
                preferences.getString("ab_test_dukaan_product_request_text", "") == "control_group"
            )
        )
        itemsBuilder.addText(
            HtmlCompat.fromHtml(
                "Shows the <b>normal</b> product request text in dukaan product details.",
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )
        )
        itemsBuilder.addButton("SET Control group") {
            // Writing "control_group" overwrites a previous "variant_a", so at most one head can
            // be marked after the rebuild.
            preferences.edit {
                putString("ab_test_dukaan_product_request_text", "control_group")

            }
            fragment.showToast("Control group is set.")
            onListUpdate()
        }
    }

    fun addVariantANewText(itemsBuilder: DebugItemListBuilder) {
        itemsBuilder.addHead3(
            getHeadSpan(
            "variant_a",
            preferences.getString(
                "ab_test_dukaan_product_request_text",
                ""
            ) == "variant_a"
            )
        )
        itemsBuilder.addText(
            HtmlCompat.fromHtml(
                "Shows <b>new</b> texts for the product request texts.",
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )
        )
        itemsBuilder.addButton("SET Variant A") {
            preferences.edit {
                putString("ab_test_dukaan_product_request_text", "variant_a")
            }
            fragment.showToast("Variant A is set.")
            onListUpdate()
        }
    }

    private fun addReset(itemsBuilder: DebugItemListBuilder) {
        itemsBuilder.addHead3("Reset the AB Test")
        itemsBuilder.addButton("Reset") {
            // Deleting the key leaves no value, so both comparisons use the "" default and neither
            // head is marked.
            preferences.edit {
                remove("ab_test_dukaan_product_request_text")
            }
            fragment.showToast("AB Test not assigned anymore.")
            onListUpdate()
        }
    }
}

/*
 * Builds a debug list for picking the Profit Calculator home item A/B test variant. The list is
 * built once, when the object is constructed: an intro text, a red warning when the user's country
 * is not India, one block per variant, and a reset block. Every block reads or writes the same key
 * in the "GartenBank" shared preferences. Setting or clearing that key closes the task's
 * activities and starts the main stack again with setRecreate.
 */
package com.lanrotro.plantix.debug.fragments.ab_tests_content

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import androidx.core.content.edit
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import com.lanrotro.plantix.base.activities.MainStack
import com.lanrotro.plantix.core.languages.LanguageHelper
import com.lanrotro.plantix.debug.adapter.DebugContentFactory
import com.lanrotro.plantix.debug.adapter.DebugItemListBuilder
import com.lanrotro.plantix.domain.settings.AppSettings
import com.lanrotro.plantix.ui.utils.showToast
import javax.inject.Provider

class DebugProfitCalcHomeItemAbTest(
    private val fragment: Fragment,
    private val appSettings: AppSettings,
    private val mainStackBuilder: Provider<MainStack.IntentBuilder>,
) : DebugContentFactory(fragment.requireContext()) {

    override val listHead: CharSequence = "Profit Calculator Home Item"

    /**
     * This is lazy, so it is first read while itemsBuilder is being initialised. Because
     * itemsBuilder is declared after this property, the delegate already exists at that point.
     */
    private val preferences: SharedPreferences by lazy {
        fragment.requireContext().getSharedPreferences("GartenBank", Context.MODE_PRIVATE)
    }

    override val itemsBuilder: DebugItemListBuilder = DebugItemListBuilder().apply {
        // The country is read once, at construction, so the warning does not change if the country
        // is changed later while this object is alive.
        val indiaSelected = LanguageHelper.isCountryIndia(appSettings.userCountryCode)
        addText(
            SpannableStringBuilder("Show different variants for the Profit Calculator home item.").apply {
                if (!indiaSelected) {
                    append("\n\n")
                    // The three-argument append puts the red span over the whole HTML-derived
                    // warning text, with span flags 0.
                    append(
                        HtmlCompat.fromHtml(
                            "Home item invisible, set country to <b>India</b> first!", HtmlCompat.FROM_HTML_MODE_LEGACY
                        ),
                        ForegroundColorSpan(Color.RED),
                        0
                    )
                }
            }
        )
        // The order of these calls is the order the blocks appear on screen.
        addControlGroup()
        addVariantANewBackgroundColor()
        addVariantBNewText()
        addReset()
    }

    private fun DebugItemListBuilder.addControlGroup() {
        addVariant(
            abTestVariant = "control_group",
            variantName = "Control group",
            description = "Shows the <b>Profit Calculator home item</b> in the known <b>old style</b>.",
        )
    }

    fun DebugItemListBuilder.addVariantANewBackgroundColor() {
        addVariant(
            abTestVariant = "variant_a",
            variantName = "Variant A",
            description = "Shows the <b>Profit Calculator home item</b> with a <b>light blue background</b>, like the home feature buttons.",
        )
    }

    fun DebugItemListBuilder.addVariantBNewText() {
        addVariant(
            abTestVariant = "variant_b",
            variantName = "Variant B",
            description = "Shows the <b>Profit Calculator home item</b> with a <b>new text</b>.",
        )
    }

    fun DebugItemListBuilder.addVariant(
        abTestVariant: String,
        variantName: String,
        description: String,
    ) {
        // A variant is marked as assigned only when the stored value equals its key exactly. When
        // nothing is stored, the default is compared instead, and it matches none of the three
        // keys used here.
        val assigned = preferences.getString("ab_test_profit_calc_home_item", "") == abTestVariant
        addHead3(getHeadSpan(abTestVariant, assigned))
        addText(HtmlCompat.fromHtml(description, HtmlCompat.FROM_HTML_MODE_LEGACY))
        addButton("SET $variantName") {
            // By default, edit calls apply, which updates the in-memory preferences at once. The
            // restarted main stack can therefore read the new value even before the disk write
            // finishes.
            preferences.edit {
                putString("ab_test_profit_calc_home_item", abTestVariant)
            }
            fragment.showToast("$variantName is set.")
            // finishAffinity closes this activity and those below it with the same affinity. The
            // main stack is started only after that, with setRecreate.
            fragment.requireActivity().finishAffinity()
            mainStackBuilder.get()
                .setRecreate()
                .start()
        }
    }

    private fun DebugItemListBuilder.addReset() {
        addHead3("Reset the AB Test")
        addButton("Reset") {
            preferences.edit {
                // Removing the key, rather than writing a value, makes later reads return the
                // default, so no variant shows as assigned.
                remove("ab_test_profit_calc_home_item")
            }
            fragment.showToast("No AB Test assigned anymore.")
            fragment.requireActivity().finishAffinity()
            mainStackBuilder.get()
                .setRecreate()
                .start()
        }
    }

}

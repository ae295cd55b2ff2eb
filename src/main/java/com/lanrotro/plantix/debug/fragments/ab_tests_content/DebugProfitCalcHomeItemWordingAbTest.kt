/*
 * Builds the debug list for the profit calculator home item wording A/B test: an intro text,
 * control, A and B entries, and a reset, all under one test key in the "GartenBank" preferences.
 * Unlike the crop boarding screen, a choice or reset does not redraw the list in place. Instead it
 * finishes the current activity's affinity group and starts the main stack again with recreate
 * set, so the home screen is rebuilt with the chosen wording. The variant descriptions embed the
 * real localized strings, so the debug entries show the exact wording each variant uses.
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
import com.lanrotro.plantix.res.R
import com.lanrotro.plantix.ui.utils.showToast
import javax.inject.Provider

/**
 * Screen for debugging/choosing the AB Test of the profit calculator home item wording.
 */
class DebugProfitCalcHomeItemWordingAbTest(
    private val fragment: Fragment,
    private val appSettings: AppSettings,
    private val mainStackBuilder: Provider<MainStack.IntentBuilder>
) : DebugContentFactory(fragment.requireContext()) {

    override val listHead: CharSequence = "Profit Calculator - Home Item Wording"

    /**
     * Lazily opened, and shared by every variant entry and the reset so they all use one store.
     */
    private val preferences: SharedPreferences by lazy {
        fragment.requireContext().getSharedPreferences("GartenBank", Context.MODE_PRIVATE)
    }

    override val itemsBuilder: DebugItemListBuilder = DebugItemListBuilder().apply {
        // Evaluated once, at construction. If the country changes later, the warning only updates
        // after this screen is built again.
        val userCountryIsIndia = LanguageHelper.isCountryIndia(appSettings.userCountryCode)
        val textBuilder = SpannableStringBuilder("Show different wording for the Profit Calculator home item.")
        if (!userCountryIsIndia) {
            // Only for non-India countries. Example: for any other code, the text becomes the
            // intro, then two newlines, then the HTML-parsed note. The ForegroundColorSpan with
            // flags 0 colours only that appended note red.
            textBuilder.append("\n\n")
                .append(
                    HtmlCompat.fromHtml("Home item invisible, set country to <b>India</b> first!", HtmlCompat.FROM_HTML_MODE_LEGACY),
                    ForegroundColorSpan(Color.RED),
                    0
                )
        }
        addText(textBuilder)
        addControlGroup(this)
        addVariantAWording(this)
        addVariantBWording(this)
        addReset(this)
    }

    private fun addControlGroup(listBuilder: DebugItemListBuilder) {
        // The second onChoose argument is ignored, and only the variant name is passed on.
        listBuilder.addAbTestVariantContent(
            variant = "control_group",
            abTest = "ab_test_profit_calc_home_item_v2",
            title = "Control group",
            description = "Shows the <b>Profit Calculator home item</b> with the known <b>old texts</b>.",
            prefs = preferences,
            onChoose = { variant, _ -> showUpdateFeedback(variant) }
        )
    }

    fun addVariantAWording(listBuilder: DebugItemListBuilder) {
        listBuilder.addAbTestVariantContent(
            variant = "variant_a",
            abTest = "ab_test_profit_calc_home_item_v2",
            title = "Variant A",
            description = "Title: <b>${fragment.getString(R.string.home_item_profit_calc_title_a)}</b><br>" +
                "Text: <b>${fragment.getString(R.string.home_item_profit_calc_text_a)}</b>",
            prefs = preferences,
            onChoose = { variant, _ -> showUpdateFeedback(variant) }
        )
    }

    fun addVariantBWording(listBuilder: DebugItemListBuilder) {
        listBuilder.addAbTestVariantContent(
            variant = "variant_b",
            abTest = "ab_test_profit_calc_home_item_v2",
            title = "Variant B",
            description = "Title: <b>${fragment.getString(R.string.home_item_profit_calc_title_b)}</b><br>" +
                "Text: <b>${fragment.getString(R.string.home_item_profit_calc_text_b)}</b>",
            prefs = preferences,
            onChoose = { variant, _ -> showUpdateFeedback(variant) }
        )
    }

    private fun showUpdateFeedback(variant: String) {
        // The toast is posted before the activities are torn down.
        fragment.showToast("$variant is set.")
        // Refresh content
        fragment.requireActivity().finishAffinity()
        // Starts the main stack again after finishAffinity, so the home screen and its item text
        // are rebuilt with the stored variant. A builder is obtained from the provider each time.
        mainStackBuilder.get()
            .setRecreate()
            .start()
    }

    private fun addReset(listBuilder: DebugItemListBuilder) {
        listBuilder.addHead3("Reset the AB Test")
        listBuilder.addButton("Reset") {
            // Removes the test key, so no variant stays stored for this test.
            preferences.edit {
                remove("ab_test_profit_calc_home_item_v2")
            }
            fragment.showToast("No AB Test assigned anymore.")
            // Uses the same restart sequence as showUpdateFeedback, written out here because the
            // reset has no variant name to report.
            fragment.requireActivity().finishAffinity()
            mainStackBuilder.get()
                .setRecreate()
                .start()
        }
    }
}

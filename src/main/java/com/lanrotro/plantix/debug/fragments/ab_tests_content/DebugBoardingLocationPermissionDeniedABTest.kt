/*
 * Builds a debug list section for choosing the group of the boarding location-permission-denied
 * A/B test. The choice is stored as a string under one key in the "GartenBank" shared preferences.
 * Each group gets a heading, a description and a setter button. The heading is highlighted when
 * the stored value matches that group. A setter writes its value and then calls onListUpdate. Two
 * more buttons show the dialog directly and start app boarding.
 */
package com.lanrotro.plantix.debug.fragments.ab_tests_content

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import com.lanrotro.plantix.boarding.BoardingLanguageActivity
import com.lanrotro.plantix.boarding.BoardingLocationPermissionDeniedDialog
import com.lanrotro.plantix.debug.adapter.DebugContentFactory
import com.lanrotro.plantix.debug.adapter.DebugItemListBuilder
import com.lanrotro.plantix.ui.utils.showToast

/**
 * The superclass argument calls requireContext, so the fragment must already be attached when this
 * is constructed, or it throws IllegalStateException.
 */
class DebugBoardingLocationPermissionDeniedABTest(
    val fragment: Fragment,
    val onListUpdate: () -> Unit,
) : DebugContentFactory(fragment.requireContext()) {
    override val listHead = "Boarding location permission denied dialog"

    /**
     * This property must stay declared above itemsBuilder. The builder runs during construction
     * and reads it, and property initializers run in declaration order, so the lazy delegate would
     * not exist yet if the order were swapped.
     */
    val preferences: SharedPreferences by lazy {
        fragment.requireContext().getSharedPreferences("GartenBank", Context.MODE_PRIVATE)
    }

    /**
     * This is built once, at construction, so the group highlighting shows the stored value at
     * that moment. A new choice only appears after the list is rebuilt.
     */
    override val itemsBuilder = DebugItemListBuilder().apply {
        addControlGroup()
        addVariantShowDialog()
        addSpace()
        addButton("Show Dialog") {
            // Both callbacks only show a toast naming the clicked button.
            BoardingLocationPermissionDeniedDialog.show(
                fragment,
                {
                    fragment.showToast("Allow clicked.")
                },
                {
                    fragment.showToast("That's fine clicked.")
                }
            )
        }
        addButton("Start App-Boarding") {
            fragment.requireContext().apply {
                startActivity(BoardingLanguageActivity.getIntent(this))
            }
        }
    }

    fun DebugItemListBuilder.addControlGroup() {
        val abTestGroupController = "control_group"
        // The missing key reads as the empty string, so neither group is highlighted before one is
        // set.
        addHead3(
            spanned = getHeadSpan(
                text = abTestGroupController,
                isSelected = preferences.getString("ab_test_boarding_location_permission_dialog", "") == abTestGroupController
            )
        )
        val value = HtmlCompat.fromHtml(
            "<b>Shows no</b> dialog after the first " +
                    "deny of the location permission in boarding.",
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )
        addText(value)
        addButton(
            text = "SET Control group",
        ) {
            // edit applies asynchronously but updates the in-memory values at once, so a rebuild
            // started by onListUpdate already reads the new group.
            preferences.edit { putString("ab_test_boarding_location_permission_dialog", abTestGroupController) }
            onListUpdate()
            fragment.showToast("Control group is set.")
        }
    }

    fun DebugItemListBuilder.addVariantShowDialog() {
        val abTestGroupVariant = "variant_a"
        addHead3(
            spanned = getHeadSpan(
                text = abTestGroupVariant,
                isSelected = preferences.getString("ab_test_boarding_location_permission_dialog", "") == abTestGroupVariant
            )
        )
        val value = HtmlCompat.fromHtml(
            "<b>Shows a</b> dialog after the first deny " +
                    "of the location permission in boarding.",
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )
        addText(value)
        addButton(
            text = "SET Variant A",
        ) {
            // This writes the same key as the control group, so choosing variant A replaces a
            // control choice and the reverse.
            preferences.edit { putString("ab_test_boarding_location_permission_dialog", abTestGroupVariant) }
            onListUpdate()
            fragment.showToast("Variant A is set.")
        }
    }
}

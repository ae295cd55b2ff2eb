/*
 * Shows a searchable single-choice list of every ISO country and reports a newly picked one to a
 * Listener. show builds one SearchableCountry per country code, marks the current country as
 * selected, gives the list to SingleSelectableSearchDialog and opens it. The dialog's OK callback
 * then compares the pick with the current country before it calls the listener.
 */
package com.lanrotro.plantix.languages_ui

import android.content.Context
import android.content.res.Resources
import com.lanrotro.plantix.lib_search_select_ui.OnSelectionDoneListener
import com.lanrotro.plantix.lib_search_select_ui.Searchable
import com.lanrotro.plantix.lib_search_select_ui.SingleSelectableSearchDialog
import com.lanrotro.plantix.res.R
import java.util.Locale

/**
 * Lets the user pick a country, each named in the user's language. Picking the current country
 * again reports nothing.
 */
object SelectCountryDialog {

    fun show(
        context: Context,
        languageLocale: Locale,
        currentCountryLocale: Locale?,
        listener: Listener,
    ): SingleSelectableSearchDialog<Locale> {
        // Each item's Locale pairs the language of languageLocale with the country code, e.g.
        // language "de" and code "FR" give de_FR.
        val items = Locale.getISOCountries().map { country ->
            SearchableCountry(Locale(languageLocale.language, country), languageLocale).apply {
                // A null current country leaves every item unselected.
                isSelected = currentCountryLocale?.country == country
            }
        }
        val dialog = SingleSelectableSearchDialog(
            context = context,
            title = context.getString(R.string.settings_country),
            list = items,
            onSelectedListener = object : OnSelectionDoneListener<Locale> {
                override fun onSelectionDone(selection: Locale) {
                    // Only country codes are compared, so with no current country any pick is
                    // reported.
                    if (selection.country != currentCountryLocale?.country) {
                        listener.onNewCountrySelected(selection)
                    }
                }
            },
        )
        dialog.show()
        // Returned after show so the caller can keep or dismiss the open dialog.
        return dialog
    }

    interface Listener {
        fun onNewCountrySelected(countryLocale: Locale)
    }

    private class SearchableCountry(
        override val value: Locale,
        private val displayLocale: Locale,
    ) : Searchable<Locale> {
        override var isSelected = false

        override fun getText(resources: Resources): String = value.getDisplayCountry(displayLocale)
    }
}

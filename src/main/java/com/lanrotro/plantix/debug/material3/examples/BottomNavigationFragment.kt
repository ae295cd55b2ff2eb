/*
 * Builds a bottom navigation view in code, with a text line below it that names the selected item,
 * and lays both out with examplePage. Item ids are index + 1, so the badge set on id 2 sits on
 * "Community", the second entry of DESTINATIONS.
 */
package com.lanrotro.plantix.debug.material3.examples

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * A Material 3 bottom navigation with four destinations; the second carries a number badge that
 * its selection clears.
 */
class BottomNavigationFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val selection = TextView(context)
        val navigation = BottomNavigationView(context).apply {
            // The ids run Home 1, Community 2, Shop 3, Account 4, and the order follows the index.
            DESTINATIONS.forEachIndexed { index, title ->
                menu.add(0, index + 1, index, title).setIcon(android.R.drawable.ic_menu_info_details)
            }
            // Puts the number 3 on id 2, which is Community.
            getOrCreateBadge(2).number = 3
            setOnItemSelectedListener { item ->
                selection.text = "Selected: ${item.title}"
                // Called for every selected item; only id 2 carries a badge.
                removeBadge(item.itemId)
                // Returning true lets the view show the item as selected.
                true
            }
        }
        // Set by hand for the first item, which starts out selected without a click.
        selection.text = "Selected: ${DESTINATIONS.first()}"
        return examplePage(context, "Bottom navigation" to listOf(navigation, selection))
    }

    private companion object {
        val DESTINATIONS = listOf("Home", "Community", "Shop", "Account")
    }
}

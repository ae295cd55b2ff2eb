/*
 * Orders Searchable items with selected ones before unselected ones, and within each group by
 * their text ignoring case, for example "apple" before "Banana".
 */
package com.lanrotro.plantix.lib_search_select_ui

import android.content.res.Resources
import java.util.Comparator

class SearchableComparator(private val resources: Resources) : Comparator<Searchable<*>> {
    override fun compare(lhs: Searchable<*>, rhs: Searchable<*>): Int {
        val lhsSelected = lhs.isSelected
        val rhsSelected = rhs.isSelected
        if (lhsSelected && !rhsSelected) {
            return -1
        } else if (!lhsSelected && rhsSelected) {
            return 1
        }

        val lhsString = lhs.getText(resources)
        val rhsString = rhs.getText(resources)
        return lhsString.compareTo(rhsString, ignoreCase = true)
    }
}

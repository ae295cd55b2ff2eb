/*
 * Builds four chip groups and lays them out with examplePage. Three groups come from a local
 * helper that wraps the given chips in a new ChipGroup. The input group is built separately
 * because each chip's close listener must refer to the group it is removed from.
 */
package com.lanrotro.plantix.debug.material3.examples

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup

/**
 * The Material 3 chips: assist, filter (checkable), input (removable) and suggestion chips.
 */
class ChipsFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        // Returns a one-element list so the result fits examplePage's Pair of a title and a list
        // of views.
        fun group(vararg chips: Chip) = listOf(ChipGroup(context).apply { chips.forEach { addView(it) } })
        val inputGroup = ChipGroup(context)
        listOf("Rice", "Wheat", "Tomato").forEach { name ->
            inputGroup.addView(Chip(context).apply {
                text = name
                isCloseIconVisible = true
                // A removed chip is not restored; once all three are closed the group stays empty
                // until the view is created again.
                setOnCloseIconClickListener { inputGroup.removeView(this) }
            })
        }
        return examplePage(
            context,
            "Assist" to group(Chip(context).apply { text = "Assist" }),
            "Filter" to group(
                Chip(context).apply { text = "Filter"; isCheckable = true },
                Chip(context).apply { text = "Checked"; isCheckable = true; isChecked = true },
            ),
            "Input (tap the icon to remove)" to listOf(inputGroup),
            "Suggestion" to group(Chip(context).apply { text = "Suggestion" }),
        )
    }
}

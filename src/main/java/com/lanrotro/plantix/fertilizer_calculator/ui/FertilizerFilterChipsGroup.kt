/*
 * A single-line chip row where at most one chip is checked. Each call to updateFertilizers
 * replaces all chips with new ones built from the given items. A click reports either the chosen
 * fertilizer's id or a return to all.
 */
package com.lanrotro.plantix.fertilizer_calculator.ui

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup

/**
 * One checkable chip per fertilizer of the mix; unchecking the checked chip selects all again.
 */
class FertilizerFilterChipsGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ChipGroup(context, attrs) {

    var onFertilizerSelected: (String) -> Unit = {}
    var onAllSelected: () -> Unit = {}

    init {
        // With single selection, checking one chip unchecks the one checked before.
        isSingleSelection = true
        isSingleLine = true
    }

    fun updateFertilizers(items: List<FertilizerFilterItem>) {
        removeAllViews()
        items.forEach { item ->
            val chip = Chip(context).apply {
                text = item.name
                isCheckable = true
                isChecked = item.isSelected
                setOnClickListener {
                    // The chip has already toggled when its click listener runs. Checked means it
                    // was just chosen; unchecked means the user cleared it.
                    if (isChecked) onFertilizerSelected(item.fertilizerId) else onAllSelected()
                }
            }
            addView(chip)
        }
    }
}

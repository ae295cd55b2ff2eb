/*
 * Holds feedback options as checkable chips in a ChipGroup. addOption inflates one chip per option
 * and stores the FeedbackOption in the chip's tag. getSelectedOptions reads that tag back from the
 * checked chips. Each check change calls onSelectionChanged and resizes the chip's horizontal
 * padding.
 */
package com.lanrotro.plantix.feedback_ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.core.view.children
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipDrawable
import com.google.android.material.chip.ChipGroup
import com.lanrotro.plantix.feedback_ui.databinding.FeedbackOptionViewBinding
import com.lanrotro.plantix.ui.utils.getDpToPx

class FeedbackStaggeredSelectionGroup @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ChipGroup(context, attributeSet, defStyleAttr) {

    /**
     * Invoked whenever the checked state of an option chip changes.
     */
    var onSelectionChanged: () -> Unit = { }

    init {
        // Only the layout preview gets these sample options. At runtime the group starts empty.
        if (isInEditMode) {
            addOption(FeedbackOption("0", "Option 1"))
            addOption(FeedbackOption("1", "Option ABC"))
            addOption(FeedbackOption("2", "Another option"))
            addOption(FeedbackOption("3", "A Chip as option"))
            addOption(FeedbackOption("4", "Option"))
        }
    }

    fun addOption(feedbackOption: FeedbackOption) {
        // Inflated with attachToParent true, so the chip is added to this group and the root
        // returned is the chip itself.
        FeedbackOptionViewBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        ).root.apply {
            text = feedbackOption.optionText
            // getSelectedOptions casts this tag, so only chips added here can be checked without
            // that cast failing.
            tag = feedbackOption
            // After attaching, the params are the group's own type. The chip is set to wrap its
            // width and to a height of 48dp.
            val layoutParams = layoutParams as? LayoutParams
            if (layoutParams != null) {
                layoutParams.width = LayoutParams.WRAP_CONTENT
                layoutParams.height = getDpToPx(48).toInt()
            }
            this.layoutParams = layoutParams
            setOnCheckedChangeListener { chip, selected ->
                onSelectionChanged()
                // The listener is registered before the first padding call below, which sets the
                // initial padding from the current checked state.
                updateChipPaddingToKeepWidth(selected, chip as Chip)
            }
            updateChipPaddingToKeepWidth(isChecked, this)
        }
    }

    private fun updateChipPaddingToKeepWidth(selected: Boolean, chip: Chip) {
        val drawable = (chip.chipDrawable as? ChipDrawable) ?: return
        // Checked chips get 8dp on each side and unchecked chips 16dp, so checking a chip removes
        // 16dp of total horizontal padding.
        val paddingPx = getDpToPx(if (selected) 8 else 16)

        drawable.chipStartPadding = paddingPx
        drawable.chipEndPadding = paddingPx
    }

    /**
     * Only Chip children count, and an empty group returns false.
     */
    fun isAnOptionSelected(): Boolean = children.any {
        it is Chip && it.isChecked
    }

    /**
     * Returns a new list of the checked options in child order. The list is empty when nothing is
     * checked.
     */
    fun getSelectedOptions(): ArrayList<FeedbackOption> {
        return ArrayList(children.filter { child ->
            child is Chip && child.isChecked
        }.map { child ->
            child.tag as FeedbackOption
        }.toList())
    }
}

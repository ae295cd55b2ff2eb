/*
 * Lays out feedback options as a vertical column of chips, one per option. Each chip stores its
 * FeedbackOption in its tag, and the selection is read back from the checked child chips. Single
 * selection is enforced by hand in each chip's check listener, and onSelectionChanged is called
 * after every check change.
 */
package com.lanrotro.plantix.feedback_ui

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.view.children
import com.google.android.material.chip.Chip
import com.lanrotro.plantix.feedback_ui.databinding.FeedbackOptionViewBinding
import com.lanrotro.plantix.ui.utils.dpToPx

class FeedbackSelectionGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {
    /**
     * Read each time a chip is checked, not when it is added, so changing it later affects
     * existing chips too.
     */
    var isSingleSelection = false
    var onSelectionChanged: () -> Unit = {}

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        // Sample options give the layout preview something to show.
        if (isInEditMode) {
            addOption(FeedbackOption("0", "Option 1"))
            addOption(FeedbackOption("1", "Option 2"))
            addOption(FeedbackOption("2", "Option 3"))
            addOption(FeedbackOption("3", "Option 4"))
            addOption(FeedbackOption("4", "Option 5"))
        }
    }

    fun addOption(feedbackOption: FeedbackOption) {
        val layoutInflater = LayoutInflater.from(context)
        // The chip is inflated straight into this group.
        FeedbackOptionViewBinding.inflate(layoutInflater, this, true).root.apply {
            text = feedbackOption.optionText
            tag = feedbackOption
            layoutParams = (layoutParams as? LayoutParams)?.apply {
                width = LayoutParams.WRAP_CONTENT
                height = 48.dpToPx.toInt()
            }
            // Unchecking the other chips fires their listeners as well, so one tap in
            // single-selection mode can call onSelectionChanged several times.
            setOnCheckedChangeListener { chip, isChecked ->
                if (isSingleSelection && isChecked) {
                    for (it in children) {
                        if (it is Chip) {
                            if (it != chip) it.isChecked = false
                        }
                    }
                }
                onSelectionChanged()
            }
        }
    }

    val isAnOptionSelected: Boolean
        get() = children.any { it is Chip && it.isChecked }

    fun getSelectedOptions(): ArrayList<FeedbackOption> {
        val checkedOptionChips = children.filter { it is Chip && it.isChecked }
        // The list follows child order, which is the order in which the options were added.
        return ArrayList(checkedOptionChips.map { it.tag as FeedbackOption }.toList())
    }
}

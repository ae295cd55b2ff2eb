/*
 * One selectable answer row that wraps a radio button in a padded, styled FrameLayout. The
 * button's change listener keeps the row's selected state, clickability and text colour in line
 * with the check. It reports (view id, checked) through onCheckChanged only for user changes.
 * setChecked suppresses that report by clearing invokeCallback around its assignment.
 */
package com.lanrotro.plantix.partner.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import com.lanrotro.plantix.partner.R
import com.lanrotro.plantix.partner.databinding.AnswerItemViewBinding
import com.lanrotro.plantix.ui.R as UiR
import com.lanrotro.plantix.ui.utils.dpToPx

class AnswerItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Passing this as the parent attaches the inflated layout directly into this FrameLayout.
     */
    private val binding = AnswerItemViewBinding.inflate(LayoutInflater.from(context), this)

    /**
     * The callback receives this view's id, not the radio button's id.
     */
    var onCheckChanged: ((Int, Boolean) -> Unit) = { _, _ -> }
    private var invokeCallback = true
    /**
     * Holds a string resource id. -1 means unset, and assigning -1 is ignored, so the previous
     * text stays.
     */
    var text: Int = -1
        set(value) {
            if (value != -1) {
                field = value
                binding.radioButton.setText(value)
            }
        }

    private var checkedState = false

    init {
        setBackgroundResource(R.drawable.question_item_background)
        setPaddingRelative(16.dpToPx.toInt(), 12.dpToPx.toInt(), 16.dpToPx.toInt(), 12.dpToPx.toInt())
        binding.radioButton.setPaddingRelative(12.dpToPx.toInt(), 0, 0, 0)
        // Clearing the button's minimum height lets the row's 12 dp vertical padding set its
        // height.
        binding.radioButton.minHeight = 0
        binding.radioButton.setTextColor(ContextCompat.getColor(context, UiR.color.text_default))
        TextViewCompat.setTextAppearance(binding.radioButton, UiR.style.TextAppearance_Body1)
        binding.radioButton.setOnCheckedChangeListener { _, isChecked ->
            if (invokeCallback) {
                onCheckChanged(id, isChecked)
            }
            // Selection mirrors the check so state-based backgrounds can react. A checked row
            // stops being clickable, so a tap cannot uncheck it.
            isSelected = isChecked
            isClickable = isChecked.not()
            binding.radioButton.setTextColor(
                ContextCompat.getColor(context, if (isChecked) UiR.color.text_primary else UiR.color.text_default)
            )
        }
    }

    fun setChecked(checked: Boolean) {
        checkedState = checked
        // Programmatic changes do not notify the callback.
        invokeCallback = false
        // The listener runs synchronously inside this assignment while the flag is false, so no
        // report is sent. If the value is unchanged, CompoundButton does not call the listener at
        // all.
        binding.radioButton.isChecked = checked
        invokeCallback = true
    }


}

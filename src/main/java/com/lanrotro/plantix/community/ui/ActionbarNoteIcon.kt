/*
 * A bell view that inflates its binding into itself and shows an unread count through its selected
 * state and a badge label on the dot.
 */
package com.lanrotro.plantix.community.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanrotro.plantix.community.databinding.ActionbarNoteBellBinding

class ActionbarNoteIcon @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val binding = ActionbarNoteBellBinding.inflate(
        /* inflater = */ LayoutInflater.from(context),
        /* root = */ this,
    )

    /**
     * Selection follows count > 0, but the label changes only for positive counts, so at zero the
     * old text stays and only the state changes; 3 shows "3", 12 shows "+9", and negatives act
     * like zero.
     */
    fun setNotificationsCount(count: Int) {
        isSelected = count > 0
        if (count > 0) {
            binding.bellDot.apply {
                text = if (count > 9) "+9" else count.toString()
            }
        }
    }

    /**
     * Forwards every selection change, including the one from setNotificationsCount, to both the
     * dot and the bell.
     */
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        binding.bellDot.isSelected = isSelected
        binding.bell.isSelected = isSelected
    }
}

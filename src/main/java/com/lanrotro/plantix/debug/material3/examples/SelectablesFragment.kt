/*
 * Links the layout's parent check box and its four child check boxes in both directions, and shows
 * a toast naming the radio button chosen in the group. A shared updating flag keeps each
 * direction's listener from reacting to changes made by the other.
 */
package com.lanrotro.plantix.debug.material3.examples

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.google.android.material.checkbox.MaterialCheckBox
import com.lanrotro.plantix.R
import com.lanrotro.plantix.databinding.FragmentDebugM3SelectablesBinding
import com.lanrotro.plantix.ui.utils.viewBinding

/**
 * Material 3 check boxes and radio buttons: the parent check box checks or unchecks all children
 * and shows whether all, none or some of them are checked.
 */
class SelectablesFragment : Fragment(R.layout.fragment_debug_m3_selectables) {

    /**
     * Binds to the view that the constructor's layout id inflates.
     */
    val binding by viewBinding { FragmentDebugM3SelectablesBinding.bind(it) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val children = listOf(binding.checkboxChild1, binding.checkboxChild2, binding.checkboxChild3, binding.checkboxChild4)
        // Local to this view; true only while one side's listener sets the other side's state.
        var updating = false
        binding.checkboxParent.addOnCheckedStateChangedListener { _, state ->
            if (!updating && state != MaterialCheckBox.STATE_INDETERMINATE) {
                updating = true
                // The flag keeps each child's listener from recomputing the parent once per child,
                // so the parent keeps the state the user chose.
                children.forEach { it.isChecked = state == MaterialCheckBox.STATE_CHECKED }
                updating = false
            }
        }
        children.forEach { child ->
            child.setOnCheckedChangeListener { _, _ ->
                if (!updating) {
                    updating = true
                    // With two of four children checked the count is 2, which is neither 4 nor 0,
                    // so the parent becomes indeterminate.
                    binding.checkboxParent.checkedState = when (children.count { it.isChecked }) {
                        children.size -> MaterialCheckBox.STATE_CHECKED
                        0 -> MaterialCheckBox.STATE_UNCHECKED
                        else -> MaterialCheckBox.STATE_INDETERMINATE
                    }
                    updating = false
                }
            }
        }
        // checkedId is -1 when the group is cleared; findViewById then returns null and the toast
        // reads "Selected: null".
        binding.radioGroup.setOnCheckedChangeListener { group, checkedId ->
            val text = group.findViewById<View>(checkedId)?.let { (it as? android.widget.RadioButton)?.text }
            Toast.makeText(requireContext(), "Selected: $text", Toast.LENGTH_SHORT).show()
        }
    }
}

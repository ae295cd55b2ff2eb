/*
 * Once the layout's view exists, gives both drop-down views the same four-item list and sets an
 * error message on one text field, all through the view binding.
 */
package com.lanrotro.plantix.debug.material3.examples

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import androidx.fragment.app.Fragment
import com.lanrotro.plantix.R
import com.lanrotro.plantix.databinding.FragmentDebugM3TextFieldsBinding
import com.lanrotro.plantix.ui.utils.viewBinding

/**
 * Material 3 text fields: two drop downs (outlined and filled) and a field that shows its error.
 */
class TextFieldsFragment : Fragment(R.layout.fragment_debug_m3_text_fields) {

    val binding by viewBinding { FragmentDebugM3TextFieldsBinding.bind(it) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val items = listOf("Rice", "Wheat", "Maize", "Tomato")
        // Each view gets its own ArrayAdapter over the shared items list.
        listOf(binding.debugDropDown, binding.debugDropDownFilled).forEach {
            it.setAdapter(ArrayAdapter(requireContext(), android.R.layout.simple_dropdown_item_1line, items))
        }
        // Setting the error at once shows the error state without any input.
        binding.errorTextField.error = "This field shows an error."
    }
}

package com.lanrotro.plantix.profit_calculator.ui

import androidx.fragment.app.Fragment
import com.google.android.material.datepicker.MaterialDatePicker
import java.util.Date

/**
 * Lets the user pick the date of an expense, starting at the given date (today when null).
 */
internal object CropExpenseDatePicker {

    private const val TAG = "CropExpenseDatePicker"

    fun show(fragment: Fragment, date: Date?, onDateSelected: (Date) -> Unit) {
        val picker = MaterialDatePicker.Builder.datePicker()
            .setSelection(date?.time ?: MaterialDatePicker.todayInUtcMilliseconds())
            .build()
        picker.addOnPositiveButtonClickListener { selection -> onDateSelected(Date(selection)) }
        picker.show(fragment.childFragmentManager, TAG)
    }
}

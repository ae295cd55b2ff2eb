/*
 * A plot size field in code: an EditText for decimal numbers above an error TextView that starts
 * hidden. Value reads and writes the field as a Double, and setError shows or hides the message.
 */
package com.lanrotro.plantix.fertilizer_calculator.ui

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import java.text.DecimalFormat

/**
 * The plot size input: a decimal number and, below it, the error of the last check.
 */
class AreaValueInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val editText = EditText(context).apply {
        // Number input with the decimal flag: digits and a decimal separator, no sign.
        inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
    }
    val errorText = TextView(context).apply { isVisible = false }

    init {
        orientation = VERTICAL
        addView(editText, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(errorText)
    }

    /** The entered size, null when empty or not a number. */
    var value: Double?
        get() = editText.text?.toString()?.trim()?.replace(',', '.')?.toDoubleOrNull()
        set(newValue) {
            // "0.##" keeps at most two decimals and drops trailing zeros, so 2.0 becomes "2" and
            // 2.5 becomes "2.5". Null becomes an empty field. A locale with a decimal comma writes
            // "2,5", which the getter reads back through its comma replacement.
            editText.setText(newValue?.let { DecimalFormat("0.##").format(it) }.orEmpty())
        }

    fun setError(@StringRes messageRes: Int?) {
        // Null hides the message and leaves the old text in place.
        errorText.isVisible = messageRes != null
        messageRes?.let(errorText::setText)
    }
}

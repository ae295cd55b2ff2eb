/*
 * Inflates the calculator view in the app theme and drives it through its input field and
 * calculate button, recording each value passed to the root's onCalculate callback. Empty and zero
 * entries must both leave the error text visible with the plot size message. Only the later valid
 * entry may reach the callback, so the recorded list holds just that one value.
 */
package com.lanrotro.plantix.fertilizer_calculator

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.TextView
import androidx.core.view.isVisible
import com.lanrotro.plantix.AppTestRunner
import com.lanrotro.plantix.fertilizer_calculator.databinding.FertilizerCalculatorViewBinding
import com.lanrotro.plantix.fertilizer_calculator.ui.AreaValueInputView
import com.lanrotro.plantix.res.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

/** An empty or zero plot size shows the plot size message and is not calculated. */
@RunWith(AppTestRunner::class)
class CalculatorInputViewTest {

    @Test
    fun onlyAPlotSizeAboveZeroIsCalculated() {
        // The bare application context is wrapped in the app theme so the inflated layout's themed
        // attributes resolve.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), com.lanrotro.plantix.R.style.AppTheme)
        val binding = FertilizerCalculatorViewBinding.inflate(LayoutInflater.from(context), null, false)
        val calculated = mutableListOf<Double>()
        binding.root.onCalculate = { calculated += it }
        val input: AreaValueInputView = binding.inputLayout
        val error: TextView = input.errorText

        for (entered in listOf("", "0")) {
            input.editText.setText(entered)
            binding.calculateButton.performClick()
            assertTrue(error.isVisible)
            assertEquals(context.getString(R.string.npk_calculator_error_plot_size), error.text.toString())
        }
        // A comma decimal is entered and read as 2.5; the list equals [2.5] only if neither
        // earlier click reached the callback.
        input.editText.setText("2,5")
        binding.calculateButton.performClick()
        assertEquals(listOf(2.5), calculated)
        assertTrue(!error.isVisible)
    }
}

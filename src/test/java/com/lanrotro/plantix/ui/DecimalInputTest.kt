/*
 * Checks DecimalDigitsInputFilter with two decimal places and UiParseValueUtil's parsing. type()
 * calls filter as if the typed text were appended at the end of current. Following InputFilter's
 * contract, null accepts the input and an empty string rejects it.
 */
package com.lanrotro.plantix.ui

import android.text.SpannableStringBuilder
import com.lanrotro.plantix.AppTestRunner
import com.lanrotro.plantix.ui.util.UiParseValueUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class DecimalInputTest {

    private fun type(current: String, typed: String): CharSequence? =
        DecimalDigitsInputFilter(2).filter(typed, 0, typed.length, SpannableStringBuilder(current), current.length, current.length)

    @Test
    fun decimalDigitsAreLimited() {
        assertNull(type("12", "3"))
        assertNull(type("1.2", "5"))
        assertNull(type("1,2", "5"))
        // "1.25" already has two decimals, so a third is rejected. A second separator is rejected
        // too.
        assertEquals("", type("1.25", "7"))
        assertEquals("", type("1.2", ","))
    }

    @Test
    fun typedValuesAreRead() {
        // A comma reads as the decimal point. Empty or non-numeric text reads as 0, and
        // surrounding spaces are trimmed.
        assertEquals(2.5, UiParseValueUtil.toDouble("2,5"), 0.0)
        assertEquals(0.0, UiParseValueUtil.toDouble(""), 0.0)
        assertEquals(0, UiParseValueUtil.toInt("abc"))
        assertEquals(12, UiParseValueUtil.toInt(" 12 "))
    }
}

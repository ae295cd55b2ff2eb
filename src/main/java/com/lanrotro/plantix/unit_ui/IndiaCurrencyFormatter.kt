package com.lanrotro.plantix.unit_ui

import android.content.res.Resources
import com.lanrotro.plantix.res.R
import java.util.Locale
import kotlin.math.abs

/**
 * Rupee amounts as read in India: digits grouped as 12,34,567, and, from the set power on, shortened
 * to thousands (power 1), lakhs (power 2) or crores (power 3) with one decimal, as in "₹12.3 L".
 */
class IndiaCurrencyFormatter(private val resources: Resources) {

    val currencySymbol: String = resources.getString(R.string.currency_symbol_inr)

    private var minimumPowerOfPrefixConversion = Int.MAX_VALUE

    /** Amounts of at least the prefix of this power (1 thousand, 2 lakh, 3 crore) are shortened. */
    fun setMinimumPowerOfPrefixConversion(power: Int) {
        minimumPowerOfPrefixConversion = power
    }

    fun format(amount: Long): String {
        val value = abs(amount)
        val prefix = PREFIXES.lastOrNull { (power, factor, _) -> power >= minimumPowerOfPrefixConversion && value >= factor }
        val number = if (prefix == null) {
            group(value)
        } else {
            val (_, factor, nameRes) = prefix
            val shortened = String.format(Locale.US, "%.1f", value.toDouble() / factor).removeSuffix(".0")
            resources.getString(nameRes, shortened)
        }
        val text = resources.getString(R.string.currency_amount_inr, number)
        return if (amount < 0) "-$text" else text
    }

    private fun group(value: Long): String {
        val digits = value.toString()
        if (digits.length <= 3) return digits
        val head = digits.dropLast(3)
        val pairs = head.reversed().chunked(2).joinToString(",").reversed()
        return pairs + "," + digits.takeLast(3)
    }

    private companion object {
        val PREFIXES = listOf(
            Triple(1, 1_000L, R.string.number_prefix_thousand),
            Triple(2, 1_00_000L, R.string.number_prefix_lakh),
            Triple(3, 1_00_00_000L, R.string.number_prefix_crore),
        )
    }
}

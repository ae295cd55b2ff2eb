/*
 * Normalises letter case by lowercasing a string with the default locale, then walking it code
 * point by code point. The first code point is title-cased, and so is each one that follows a
 * member of an exception set. Null or empty input returns an empty string without entering the
 * loop. Any exception thrown along the way is logged, and the input is returned unchanged, or an
 * empty string for null.
 */
package com.lanrotro.plantix.ui

import java.util.Locale
import timber.log.Timber

object StringUtils {

    /**
     * Lowercases the given string and title-cases its first character and every character
     * following one of the exception code points.
     * Returns an empty string for null or empty input.
     */
    @JvmStatic
    fun capitalize(string: String?): String {
        return try {
            if (string.isNullOrEmpty()) {
                ""
            } else {
                // Lowercasing first means only the title-cased positions end up with capitals, and
                // the default locale decides locale-sensitive letters.
                val lowerCaseString = string.lowercase(Locale.getDefault())
                val exceptions: MutableSet<Int> = HashSet()
                exceptions.add(Character.codePointAt(charArrayOf(), 0))
                exceptions.add(Character.codePointAt(charArrayOf(), 0))
                exceptions.add(Character.codePointAt(charArrayOf(), 0))
                exceptions.add(Character.codePointAt(charArrayOf(), 0))
                // This return leaves capitalize with the built string directly. The length is only
                // a capacity hint.
                return buildString(lowerCaseString.length) {
                    var capNext = true
                    var i = 0
                    val len = lowerCaseString.length
                    while (i < len) {
                        val cp: Int = lowerCaseString.codePointAt(i)
                        // Exception code points are copied unchanged and set capNext, so the next
                        // non-exception code point is title-cased. A run of exception code points
                        // keeps it set.
                        if (exceptions.contains(cp)) {
                            appendCodePoint(cp)
                            capNext = true
                        } else if (capNext) {
                            capNext = false
                            appendCodePoint(Character.toTitleCase(cp))
                        } else {
                            appendCodePoint(cp)
                        }
                        // Advances by 1 or 2 chars. An emoji is a surrogate pair, so charCount
                        // returns 2 and its low surrogate is never read on its own.
                        i += Character.charCount(cp)
                    }
                }
            }
        } catch (e: Exception) {
            // The failure is wrapped so the log keeps the original exception as its cause, next to
            // the input that failed.
            Timber.e(IllegalStateException("Could not capitalize string: $string", e))
            string ?: ""
        }
    }
}

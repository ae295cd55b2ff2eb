package com.lanrotro.plantix.core.community

import java.util.Locale

/**
 * Checks a community user name before it is stored: not empty, has letters, no reserved word and
 * not more digits than letters.
 */
object UserNameValidator {

    private val ILLEGAL_WORDS = listOf("admin", "administrator", "moderator", "support", "null", "undefined")

    enum class Result {
        VALID,
        INVALID_EMPTY,
        INVALID_NO_LETTERS,
        INVALID_ILLEGAL_WORD,
        INVALID_TOO_MANY_DIGITS
    }

    @JvmStatic
    fun validate(name: String?): Result {
        val trimmed = name?.trim().orEmpty()
        if (trimmed.isEmpty()) {
            return Result.INVALID_EMPTY
        }
        val letters = trimmed.count { it.isLetter() }
        if (letters == 0) {
            return Result.INVALID_NO_LETTERS
        }
        val words = trimmed.lowercase(Locale.ROOT).split(' ', '.', '_', '-')
        if (words.any { it in ILLEGAL_WORDS }) {
            return Result.INVALID_ILLEGAL_WORD
        }
        if (trimmed.count { it.isDigit() } > letters) {
            return Result.INVALID_TOO_MANY_DIGITS
        }
        return Result.VALID
    }
}

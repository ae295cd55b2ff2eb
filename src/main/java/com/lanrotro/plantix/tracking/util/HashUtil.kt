package com.lanrotro.plantix.tracking.util

import java.security.MessageDigest

/**
 * Hashes the user id before it goes to trackers that must not see it in plain form; the same
 * SHA-1 of id and salt, as 40 lowercase hex digits, as tracking.Firebase sends.
 */
object HashUtil {

    private const val USER_ID_SALT = "USER_ID_SALT_PLACEHOLDER"

    @JvmStatic
    fun hashUserId(userId: String): String = hash(userId, USER_ID_SALT)

    private fun hash(input: String, salt: String): String {
        val digest = MessageDigest.getInstance("SHA-1")
        digest.update(input.toByteArray(Charsets.UTF_8))
        return digest.digest(salt.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }
    }
}

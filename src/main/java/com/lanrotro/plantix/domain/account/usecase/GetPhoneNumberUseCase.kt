/*
 * Returns the signed-in user's phone number from the repository's authentication state, or null
 * when nobody is signed in or the number is null, empty or only whitespace.
 */
package com.lanrotro.plantix.domain.account.usecase

import com.lanrotro.plantix.domain.account.SignedIn
import com.lanrotro.plantix.domain.community.UserRepository

class GetPhoneNumberUseCase internal constructor(
    private val userRepository: UserRepository
) {

    operator fun invoke(): String? {
        val user = userRepository.getAuthenticationState()
        return if (user is SignedIn) {
            val phoneNumber = user.firebaseUser.phoneNumber
            if (phoneNumber.isNullOrBlank()) null else phoneNumber
        } else {
            null
        }
    }

}

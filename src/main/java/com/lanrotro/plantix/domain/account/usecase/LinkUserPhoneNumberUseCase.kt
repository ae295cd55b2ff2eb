package com.lanrotro.plantix.domain.account.usecase

import com.lanrotro.plantix.domain.community.UserRepository
import javax.inject.Inject

/**
 * Links the signed-in user's phone number with the community profile (in the background).
 */
class LinkUserPhoneNumberUseCase @Inject constructor(
    private val userRepository: UserRepository
) {

    operator fun invoke() {
        userRepository.linkUserPhoneNumber()
    }
}

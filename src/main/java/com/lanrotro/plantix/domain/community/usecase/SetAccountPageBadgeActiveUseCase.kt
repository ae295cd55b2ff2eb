/*
 * Writes the account page badge flag to CommunitySettings; being suspend, it must run in a
 * coroutine.
 */
package com.lanrotro.plantix.domain.community.usecase

import com.lanrotro.plantix.domain.community.CommunitySettings

class SetAccountPageBadgeActiveUseCase(
    private val communitySettings: CommunitySettings
) {

    suspend operator fun invoke(isActive: Boolean) {
        communitySettings.setAccountPageBadgeActive(isActive)
    }

}

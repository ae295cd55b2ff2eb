/*
 * Exposes the account page badge flag from CommunitySettings as a Flow of Boolean, unchanged.
 */
package com.lanrotro.plantix.domain.community.usecase

import com.lanrotro.plantix.domain.community.CommunitySettings
import kotlinx.coroutines.flow.Flow

class IsAccountPageBadgeActiveUseCase(
    private val communitySettings: CommunitySettings
) {

    operator fun invoke(): Flow<Boolean> {
        return communitySettings.isAccountPageBadgeActive
    }

}

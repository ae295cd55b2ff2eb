/*
 * Reads one Boolean flag from remote config on each call, so the switch follows the latest values
 * that were fetched.
 */
package com.lanrotro.plantix.domain.community.usecase

import com.lanrotro.plantix.firebase_remote_config.RemoteConfigValue

class IsPopularPostNotificationsRemoteEnabledUseCase(
    private val remoteConfigValue: RemoteConfigValue,
) {

    /**
     * The remote switch for popular-post notifications.
     */
    operator fun invoke(): Boolean = remoteConfigValue.getBoolean("popular_post_notifications_enabled")

}

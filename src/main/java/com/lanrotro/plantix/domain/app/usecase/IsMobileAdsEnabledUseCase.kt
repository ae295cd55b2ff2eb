/*
 * Allows mobile ads only when both the build flavor and the remote config flag mobile_ads_enabled
 * permit them.
 */
package com.lanrotro.plantix.domain.app.usecase

import com.lanrotro.plantix.core.BuildInformation
import com.lanrotro.plantix.firebase_remote_config.RemoteConfigValue

class IsMobileAdsEnabledUseCase(
    private val remoteConfigValue: RemoteConfigValue,
    private val buildInformation: BuildInformation,
) {
    /**
     * Because of &&, the remote value is not read when the flavor check fails.
     */
    operator fun invoke(): Boolean = isFlavorEnabled() && isRemoteEnabled()

    private fun isFlavorEnabled(): Boolean = when (buildInformation.flavor) {
        // Alpha builds allow ads only when they are debug builds.
        BuildInformation.Flavor.ALPHA -> buildInformation.isDebug
        BuildInformation.Flavor.PREVIEW -> true
        BuildInformation.Flavor.PRODUCTION -> true
    }

    private fun isRemoteEnabled(): Boolean {
        return remoteConfigValue.getBoolean("mobile_ads_enabled")
    }
}

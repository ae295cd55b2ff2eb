package com.lanrotro.plantix.domain.app.usecase

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.lanrotro.plantix.core.BuildInformation
import com.lanrotro.plantix.firebase_remote_config.R

/**
 * Sets the remote config defaults from the bundled xml and the fetch interval (short on the alpha
 * flavor), so values can be read before the first fetch.
 */
class InitializeRemoteConfigUseCase(
    private val remoteConfig: FirebaseRemoteConfig,
    private val buildInformation: BuildInformation,
) {

    operator fun invoke() {
        val fetchInterval = if (buildInformation.flavor == BuildInformation.Flavor.ALPHA) 0L else DEFAULT_FETCH_INTERVAL_SECONDS
        remoteConfig.setConfigSettingsAsync(
            FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(fetchInterval)
                .build()
        )
        remoteConfig.setDefaultsAsync(R.xml.remoteconfig_defaults)
    }

    private companion object {
        const val DEFAULT_FETCH_INTERVAL_SECONDS = 12 * 60 * 60L
    }
}

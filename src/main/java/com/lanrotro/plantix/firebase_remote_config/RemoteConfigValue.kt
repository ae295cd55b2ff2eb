package com.lanrotro.plantix.firebase_remote_config

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import javax.inject.Inject

/**
 * Reads the activated remote config values; before the first fetch they are the defaults from
 * R.xml.remoteconfig_defaults.
 */
class RemoteConfigValue @Inject constructor(
    private val remoteConfig: FirebaseRemoteConfig
) {
    fun getBoolean(key: String): Boolean = remoteConfig.getBoolean(key)

    fun getString(key: String): String = remoteConfig.getString(key)

    fun getLong(key: String): Long = remoteConfig.getLong(key)
}

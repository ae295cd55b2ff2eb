package com.lanrotro.plantix.domain.app.usecase

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import timber.log.Timber

/**
 * Fetches and activates the remote config. onFetched runs once the values are active, whether or
 * not the fetch brought new ones; a failed fetch only logs.
 */
class FetchRemoteConfigUseCase(private val remoteConfig: FirebaseRemoteConfig) {

    operator fun invoke(onFetched: (() -> Unit)? = null) {
        remoteConfig.fetchAndActivate()
            .addOnSuccessListener { onFetched?.invoke() }
            .addOnFailureListener { e -> Timber.w(e, "Remote config fetch failed.") }
    }
}

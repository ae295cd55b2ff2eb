/*
 * Exposes the user id as a non-null Flow<String>; each collect wraps the caller's collector in a
 * UserIdCollector and collects upstream preferences through it.
 */
package com.lanrotro.plantix.data.database

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * TYPE-SAFE USER ID FLOW
 */
internal class UserIdFlow(
    private val upstream: Flow<Preferences>,
    private val settings: AppSettingsImpl
) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(UserIdCollector(collector, settings))
    }

}

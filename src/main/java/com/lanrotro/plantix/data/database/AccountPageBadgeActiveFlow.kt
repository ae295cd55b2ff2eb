/*
 * Exposes the account page badge flag as a Flow<Boolean>: each collect call collects the upstream
 * preferences flow through a fresh AccountPageBadgeActiveCollector wrapping the caller's
 * collector.
 */
package com.lanrotro.plantix.data.database

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * TYPE-SAFE ACCOUNT PAGE BADGE ACTIVE FLAG FLOW
 */
internal class AccountPageBadgeActiveFlow(
    private val upstream: Flow<Preferences>, private val settings: AppSettingsImpl
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(AccountPageBadgeActiveCollector(collector, settings))
    }

}

/*
 * Turns each Preferences snapshot from the upstream flow into a Boolean stream by collecting
 * upstream through a ChatBotDisclaimerSeenCollector that holds the caller's collector and the
 * settings object.
 */
package com.lanrotro.plantix.data.database

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ChatBotDisclaimerSeenFlow : Flow<Boolean> {
    private val settings: AppSettingsImpl
    private val upstream: Flow<Preferences>

    constructor(upstream: Flow<Preferences>, settings: AppSettingsImpl) {
        this.settings = settings
        this.upstream = upstream
    }

    public override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(ChatBotDisclaimerSeenCollector(collector, settings))
    }
}

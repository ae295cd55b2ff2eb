/*
 * Forwards the chat bot disclaimer flag from each Preferences snapshot to the wrapped collector,
 * emitting false whenever the key is absent.
 */
package com.lanrotro.plantix.data.database

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class ChatBotDisclaimerSeenCollector(
    private val collector: FlowCollector<Boolean>,
    private val settings: AppSettingsImpl
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        collector.emit(value[settings.isChatBotDisclaimerSeen] ?: false)
    }
}

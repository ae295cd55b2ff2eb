/*
 * Reads the chat bot boarding flag from each Preferences snapshot and forwards it, substituting
 * false when the key has never been written.
 */
package com.lanrotro.plantix.data.database

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class ChatBotBoardingShownCollector(
    private val collector: FlowCollector<Boolean>,
    private val settings: AppSettingsImpl
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        collector.emit(value[settings.isChatBotBoardingShown] ?: false)
    }
}

/*
 * Presents the chat bot boarding flag as a Flow<Boolean>; collecting it collects upstream
 * preferences and routes every snapshot through a new ChatBotBoardingShownCollector.
 */
package com.lanrotro.plantix.data.database

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * TYPE-SAFE CHAT BOT BOARDING SHOWN FLAG FLOW
 */
internal class ChatBotBoardingShownFlow(
    private val upstream: Flow<Preferences>,
    private val settings: AppSettingsImpl
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(ChatBotBoardingShownCollector(collector, settings))
    }
}

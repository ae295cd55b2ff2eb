/*
 * Exposes the pending feedback chat id as a nullable string flow by collecting upstream
 * preferences through a PendingChatBotFeedbackChatIdCollector made per collect call; null means
 * the key is absent.
 */
package com.lanrotro.plantix.data.database

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * TYPE-SAFE PENDING CHAT BOT FEEDBACK CHAT ID FLOW
 */
internal class PendingChatBotFeedbackChatIdFlow(
    private val upstream: Flow<Preferences>,
    private val settings: AppSettingsImpl,
) : Flow<String?> {

    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(PendingChatBotFeedbackChatIdCollector(collector, settings))
    }
}

/*
 * Emits the pending chat bot feedback chat id from each Preferences snapshot; unlike the flag
 * collectors it applies no default, so an absent key emits null.
 */
package com.lanrotro.plantix.data.database

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class PendingChatBotFeedbackChatIdCollector(
    private val collector: FlowCollector<String?>,
    private val settings: AppSettingsImpl
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        val chatId = value[settings.pendingChatBotFeedbackChatIdKey]
        collector.emit(chatId)
    }

}

/*
 * Edit block taking MutablePreferences that writes the pending chat-bot feedback chat id: a
 * non-null id is stored under the settings key, overwriting any earlier value.
 */
package com.lanrotro.plantix.data.database

import androidx.datastore.preferences.core.MutablePreferences

class PendingChatBotFeedbackChatIdEdit : suspend (MutablePreferences) -> Unit {
    private final val chatId: String?
    private final val settings: AppSettingsImpl

    constructor(chatId: String?, settings: AppSettingsImpl) {
        this.chatId = chatId
        this.settings = settings
    }

    public override suspend operator fun invoke(mutablePreferences: MutablePreferences) {
        if (chatId != null) {
            mutablePreferences.set(settings.pendingChatBotFeedbackChatIdKey, chatId)
        } else {
            mutablePreferences.remove(settings.pendingChatBotFeedbackChatIdKey)
        }
    }
}

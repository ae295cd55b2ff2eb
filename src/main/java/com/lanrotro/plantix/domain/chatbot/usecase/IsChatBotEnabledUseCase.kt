package com.lanrotro.plantix.domain.chatbot.usecase

import com.lanrotro.plantix.firebase_remote_config.RemoteConfigValue

/**
 * The chat bot is offered while the remote config switch "chat_bot_disabled" is off.
 */
class IsChatBotEnabledUseCase(
    private val remoteConfigValue: RemoteConfigValue,
) {
    operator fun invoke(): Boolean = !remoteConfigValue.getBoolean(KEY_CHAT_BOT_DISABLED)

    private companion object {
        const val KEY_CHAT_BOT_DISABLED = "chat_bot_disabled"
    }
}

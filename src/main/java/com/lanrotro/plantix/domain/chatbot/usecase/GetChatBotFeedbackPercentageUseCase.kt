package com.lanrotro.plantix.domain.chatbot.usecase

import com.lanrotro.plantix.firebase_remote_config.RemoteConfigValue

/**
 * The share of new chats, in percent (0..100), after which the user is asked for feedback; from
 * remote config.
 */
class GetChatBotFeedbackPercentageUseCase(
    private val remoteConfigValue: RemoteConfigValue,
) {
    suspend operator fun invoke(): Int =
        remoteConfigValue.getLong(KEY_FEEDBACK_PERCENTAGE).toInt().coerceIn(0, 100)

    private companion object {
        const val KEY_FEEDBACK_PERCENTAGE = "chat_bot_feedback_percentage"
    }
}

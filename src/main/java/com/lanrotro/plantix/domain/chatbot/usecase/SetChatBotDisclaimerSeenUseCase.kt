/*
 * Stores the disclaimer flag in ChatBotSettings, the flag IsChatBotDisclaimerSeenUseCase reads
 * back.
 */
package com.lanrotro.plantix.domain.chatbot.usecase

import com.lanrotro.plantix.domain.chatbot.ChatBotSettings

class SetChatBotDisclaimerSeenUseCase(
    private val chatBotSettings: ChatBotSettings,
) {
    suspend operator fun invoke(isSeen: Boolean) {
        chatBotSettings.setChatBotDisclaimerSeen(isSeen)
    }
}

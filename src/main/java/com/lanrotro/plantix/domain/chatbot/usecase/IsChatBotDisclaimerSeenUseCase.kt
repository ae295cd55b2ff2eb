/*
 * Reads whether the chat bot disclaimer was seen, taking only the settings flow's first value.
 */
package com.lanrotro.plantix.domain.chatbot.usecase

import com.lanrotro.plantix.domain.chatbot.ChatBotSettings
import kotlinx.coroutines.flow.first

class IsChatBotDisclaimerSeenUseCase(
    private val chatBotSettings: ChatBotSettings,
) {
    suspend operator fun invoke(): Boolean = chatBotSettings.isChatBotDisclaimerSeen().first()
}

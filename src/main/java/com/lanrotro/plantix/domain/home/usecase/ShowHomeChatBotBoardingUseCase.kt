/*
 * Decides whether home should offer chat bot boarding, as a flow that emits the inverse of the
 * stored shown flag.
 */
package com.lanrotro.plantix.domain.home.usecase

import com.lanrotro.plantix.domain.chatbot.ChatBotSettings
import com.lanrotro.plantix.domain.chatbot.usecase.IsChatBotEnabledUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

class ShowHomeChatBotBoardingUseCase(
    private val chatBotSettings: ChatBotSettings,
    private val isChatBotEnabled: IsChatBotEnabledUseCase,
) {
    operator fun invoke(): Flow<Boolean> {
        // This is checked once per call, so the returned flow won't follow later enable changes.
        if (!isChatBotEnabled()) {
            return flowOf(false)
        }
        return chatBotSettings.isChatBotBoardingShown().map { isBoardingShown ->
            !isBoardingShown
        }
    }
}

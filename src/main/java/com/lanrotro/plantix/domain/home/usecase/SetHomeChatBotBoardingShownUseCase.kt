/*
 * Marks the home chat bot boarding as shown or not by writing the flag into ChatBotSettings.
 */
package com.lanrotro.plantix.domain.home.usecase

import com.lanrotro.plantix.domain.chatbot.ChatBotSettings
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SetHomeChatBotBoardingShownUseCase(
    private val chatBotSettings: ChatBotSettings,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
) {
    suspend operator fun invoke(isShown: Boolean) {
        // The write runs on the injected dispatcher, and the caller resumes only after it
        // finishes.
        withContext(dispatcher) {
            chatBotSettings.setChatBotBoardingShown(isShown)
        }
    }
}

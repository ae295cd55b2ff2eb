/*
 * Sends the user's next message in an existing chat and returns the bot's answer as a Resource.
 */
package com.lanrotro.plantix.domain.chatbot.usecase

import com.lanrotro.plantix.domain.Resource
import com.lanrotro.plantix.domain.chatbot.ChatBotAnswer
import com.lanrotro.plantix.domain.chatbot.ChatBotRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ContinueChatBotConversationUseCase(
    private val chatBotRepository: ChatBotRepository,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
) {
    /**
     * The repository call runs on the given dispatcher, Default unless another is passed, so a
     * main-thread caller is switched off it.
     */
    suspend operator fun invoke(chatSessionId: String, message: String): Resource<ChatBotAnswer> =
        withContext(dispatcher) {
            chatBotRepository.sendMessage(chatSessionId, message)
        }
}

/*
 * Loads one past chat by its id, with its messages, as a Resource.
 */
package com.lanrotro.plantix.domain.chatbot.usecase

import com.lanrotro.plantix.domain.Resource
import com.lanrotro.plantix.domain.chatbot.ChatBotConversation
import com.lanrotro.plantix.domain.chatbot.ChatBotRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetChatBotConversationUseCase(
    private val chatBotRepository: ChatBotRepository,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
) {
    /**
     * The repository call runs on the given dispatcher, Default unless another is passed to the
     * constructor.
     */
    suspend operator fun invoke(chatId: String): Resource<ChatBotConversation> = withContext(dispatcher) {
        chatBotRepository.getConversation(chatId)
    }
}

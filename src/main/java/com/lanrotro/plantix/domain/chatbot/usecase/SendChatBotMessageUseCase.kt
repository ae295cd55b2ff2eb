/*
 * Sends a chat message on the given dispatcher and returns the repository's answer. A null chat id
 * starts a new chat with the message, and any other id continues that chat.
 */
package com.lanrotro.plantix.domain.chatbot.usecase

import com.lanrotro.plantix.domain.Resource
import com.lanrotro.plantix.domain.chatbot.ChatBotAnswer
import com.lanrotro.plantix.domain.chatbot.ChatBotRepository
import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SendChatBotMessageUseCase(
    private val chatBotRepository: ChatBotRepository,
    private val dispatcher: CoroutineDispatcher
) {

    /**
     * Injection uses this constructor, which fixes the dispatcher to Dispatchers.Default; the
     * primary constructor accepts any dispatcher.
     */
    @Inject
    constructor(chatBotRepository: ChatBotRepository) : this(
        chatBotRepository = chatBotRepository,
        dispatcher = Dispatchers.Default,
    )

    suspend operator fun invoke(
        chatId: String?,
        message: String,
        ): Resource<ChatBotAnswer> = withContext(dispatcher) {
        // The null check alone picks the repository call, so an empty id string still goes to
        // sendMessage.
        if (chatId == null) {
            chatBotRepository.startChatBot(message)
        } else {
            chatBotRepository.sendMessage(chatId, message)
        }
    }
}

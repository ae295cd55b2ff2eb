/*
 * Converts one conversation response into a ChatBotConversation on the given dispatcher. A blank
 * id, description or date throws IllegalArgumentException, which the list mapping catches to skip
 * that conversation. Messages are mapped one by one through the mapper object with the same
 * dispatcher and callback.
 */
package com.lanrotro.plantix.data.repositories.mapper

import com.lanrotro.plantix.data.api.models.chatbot.ChatBotConversationResponse
import com.lanrotro.plantix.domain.chatbot.ChatBotConversation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

internal suspend fun ChatBotConversationResponse.map(
    dispatcher: CoroutineDispatcher,
    logException: (Throwable) -> Unit
): ChatBotConversation = withContext(dispatcher) {
    if (chatId.isBlank()) {
        throw IllegalArgumentException("Can't map chat conversation without id.")
    }
    if (description.isBlank()) {
        throw IllegalArgumentException("Can't map chat conversation without description.")
    }
    // This runs before parsing, so the parser is never handed a blank date string.
    if (updatedAt.isBlank()) {
        throw IllegalArgumentException("Can't map chat conversation without date.")
    }
    val date = ChatBotConversationResponseMapper.parseDateFromString(updatedAt)
    return@withContext ChatBotConversation(
        chatId = chatId,
        description = description,
        date = date,
        messages = messages.orEmpty().mapNotNull { message ->
            ChatBotConversationResponseMapper.mapMessage(
                chatId = chatId,
                message = message,
                dispatcher = dispatcher,
                logException = logException
            )
        }
    )
}

/*
 * Builds the API chat bot request from a message string on the given dispatcher, which defaults to
 * Dispatchers.Default, and delegates the conversion to the mapChatBotRequest extension.
 */
package com.lanrotro.plantix.data.repositories.mapper

import com.lanrotro.plantix.data.api.models.chatbot.ChatBotRequest
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal object ChatBotRequestMapper {
    internal suspend fun map(
        chatMessage: String, dispatcher: CoroutineDispatcher = Dispatchers.Default
    ): ChatBotRequest = withContext(dispatcher) {
        return@withContext chatMessage.mapChatBotRequest()
    }
}

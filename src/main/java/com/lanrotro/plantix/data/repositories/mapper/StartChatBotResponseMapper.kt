/*
 * Converts the first chat bot response into a ChatBotAnswer on the given dispatcher. It rejects
 * answers that have no chat id or message, and it tolerates missing or blank optional lists.
 */
package com.lanrotro.plantix.data.repositories.mapper

import com.lanrotro.plantix.data.api.models.chatbot.StartChatBotResponse
import com.lanrotro.plantix.deeplink.DeeplinkFactory
import com.lanrotro.plantix.domain.chatbot.ChatBotAnswer
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object StartChatBotResponseMapper {
    suspend fun map(
        response: StartChatBotResponse,
        dispatcher: CoroutineDispatcher = Dispatchers.Default
    ): ChatBotAnswer {
        return withContext(dispatcher) {
            require(response.chatId.isNotBlank()) { "Can't map initial chat bot answer with no id." }
            require(response.message.isNotBlank()) { "Can't map initial chat bot answer with no messages." }

            ChatBotAnswer(
                response.chatId,
                response.message,
                response.suggestedAnswers
                    ?.filter { it.isNotBlank() }
                    ?: emptyList(),
                response.deeplinks
                    ?.filter { it.isNotBlank() }
                    ?.mapNotNull {
                        // Links that can not be resolved are skipped.
                        DeeplinkFactory.getDeeplink(it, dispatcher)
                    } ?: emptyList()
            )
        }
    }
}

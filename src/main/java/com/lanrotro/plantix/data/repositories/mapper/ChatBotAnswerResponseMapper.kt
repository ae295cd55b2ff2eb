/*
 * Converts an API chat bot answer into the domain ChatBotAnswer on the given dispatcher. A blank
 * message or chat id throws IllegalArgumentException, and suggested answers and deeplinks are
 * cleaned before they are copied over.
 */
package com.lanrotro.plantix.data.repositories.mapper

import com.lanrotro.plantix.data.api.models.chatbot.ChatBotAnswerResponse
import com.lanrotro.plantix.deeplink.Deeplink
import com.lanrotro.plantix.deeplink.DeeplinkFactory
import com.lanrotro.plantix.domain.chatbot.ChatBotAnswer
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal object ChatBotAnswerResponseMapper {

    suspend fun map(
        chatId: String,
        apiModel: ChatBotAnswerResponse,
        dispatcher: CoroutineDispatcher = Dispatchers.Default
    ): ChatBotAnswer = withContext(dispatcher) {
        // The message is checked before the id, so when both are blank the exception names the
        // missing message.
        if (apiModel.message.isBlank()) {
            throw IllegalArgumentException("Can't map chat bot answer with no messages.")
        }
        if (chatId.isBlank()) {
            throw IllegalArgumentException("Can't map chat bot answer with no id.")
        }
        // A null list becomes empty and blank entries are dropped, so ["Yes", " "] maps to
        // ["Yes"].
        val suggestedAnswers = apiModel.suggestedAnswers.orEmpty().filter { it.isNotBlank() }
        val deeplinks: List<Deeplink> = apiModel.deeplinks.orEmpty()
            .filter { it.isNotBlank() }
            .mapNotNull {
                // Strings for which the factory returns null are dropped, so the result may be
                // shorter than the input list.
                DeeplinkFactory.getDeeplink(it, dispatcher)
            }
        return@withContext ChatBotAnswer(
            chatId = chatId,
            message = apiModel.message,
            suggestedAnswers = suggestedAnswers,
            deeplinks = deeplinks
        )
    }
}

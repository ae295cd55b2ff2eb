/*
 * Maps a possibly null list of conversation responses to domain conversations on the given
 * dispatcher, treating null as empty and keeping the input order.
 */
package com.lanrotro.plantix.data.repositories.mapper

import com.lanrotro.plantix.data.api.models.chatbot.ChatBotConversationResponse
import com.lanrotro.plantix.domain.chatbot.ChatBotConversation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

internal suspend fun List<ChatBotConversationResponse>?.mapConversations(
    dispatcher: CoroutineDispatcher,
    logException: (Throwable) -> Unit
): List<ChatBotConversation> = withContext(dispatcher) {
    // Conversations that fail validation are logged and skipped.
    this@mapConversations.orEmpty().map { conversation ->
        try {
            conversation.map(dispatcher, logException)
        } catch (e: IllegalArgumentException) {
            // Only IllegalArgumentException is caught, so any other exception from mapping aborts
            // the whole list.
            logException(e)
            null
        }
    }.filterNotNull()
}

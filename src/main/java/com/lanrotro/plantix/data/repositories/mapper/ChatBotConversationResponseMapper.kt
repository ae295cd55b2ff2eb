/*
 * Converts chat messages from the API into domain questions and answers. Bad input is reported as
 * IllegalArgumentException: parseDateFromString throws it to its caller, while mapMessage catches
 * it, logs it and returns null, so one bad message is skipped. Bot answers are repackaged and
 * passed on to ChatBotAnswerResponseMapper.
 */
package com.lanrotro.plantix.data.repositories.mapper

import com.lanrotro.plantix.data.api.models.chatbot.ChatBotAnswerResponse
import com.lanrotro.plantix.data.api.models.chatbot.ChatBotMessageResponse
import com.lanrotro.plantix.domain.chatbot.ChatBotMessage
import com.lanrotro.plantix.domain.chatbot.ChatBotQuestion
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.CoroutineDispatcher

internal object ChatBotConversationResponseMapper {

    /**
     * Parses an ISO-8601 UTC time ("2024-05-01T10:15:30Z"); throws IllegalArgumentException for
     * other text, so the conversation is skipped.
     */
    fun parseDateFromString(date: String): Date {
        // A new format on each call, because SimpleDateFormat keeps mutable state; Locale.ROOT
        // keeps parsing independent of the device locale. The quoted 'Z' matches only a literal Z,
        // so an offset such as "+00:00" does not parse.
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ROOT).apply {
            // Since the Z is matched as text, not as a zone, the time is read in UTC.
            timeZone = TimeZone.getTimeZone("UTC")
        }
        return try {
            // parse is checked for null as well, so every failure comes out as the same exception.
            format.parse(date) ?: throw IllegalArgumentException("Can't parse chat date '$date'.")
        } catch (e: ParseException) {
            throw IllegalArgumentException("Can't parse chat date '$date'.", e)
        }
    }

    /**
     * A question or an answer by its role; a message that can't be mapped is logged and gives null.
     */
    suspend fun mapMessage(
        chatId: String,
        message: ChatBotMessageResponse,
        dispatcher: CoroutineDispatcher,
        logException: (Throwable) -> Unit,
    ): ChatBotMessage? = try {
        when (message.role) {
            ROLE_USER -> {
                // A user message needs non-blank text; an empty one is logged and skipped.
                require(!message.message.isNullOrBlank()) { "Can't map chat question with no message." }
                ChatBotQuestion(chatId = chatId, message = message.message)
            }
            // A bot message is rebuilt as an API answer, with missing text turned into an empty
            // string, so that it is mapped the same way as a live answer.
            ROLE_BOT -> ChatBotAnswerResponseMapper.map(
                chatId = chatId,
                apiModel = ChatBotAnswerResponse().also { answer ->
                    answer.message = message.message.orEmpty()
                    answer.suggestedAnswers = message.suggestedAnswers
                    answer.deeplinks = message.deeplinks
                },
                dispatcher = dispatcher
            )
            else -> throw IllegalArgumentException("Unknown chat message role '${message.role}'.")
        }
    } catch (e: IllegalArgumentException) {
        logException(e)
        null
    }

    private const val ROLE_USER = "user"
    private const val ROLE_BOT = "bot"
}

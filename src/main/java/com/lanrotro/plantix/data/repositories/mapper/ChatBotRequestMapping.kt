package com.lanrotro.plantix.data.repositories.mapper

import com.lanrotro.plantix.data.api.models.chatbot.ChatBotRequest

/**
 * The request of a user message; the text is sent as typed.
 */
internal fun String.mapChatBotRequest(): ChatBotRequest = ChatBotRequest().also { request ->
    request.message = this
}

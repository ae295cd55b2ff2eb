/*
 * The user's message in a chat, kept with that chat's id.
 */
package com.lanrotro.plantix.domain.chatbot

data class ChatBotQuestion(
    val chatId: String,
    val message: String,
) : ChatBotMessage

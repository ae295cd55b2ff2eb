package com.lanrotro.plantix.domain.chatbot

import java.util.Date

/**
 * A past chat: its description (the first question), the time of its last message and its
 * messages in order.
 */
data class ChatBotConversation(
    val chatId: String,
    val description: String,
    val date: Date,
    val messages: List<ChatBotMessage>,
)

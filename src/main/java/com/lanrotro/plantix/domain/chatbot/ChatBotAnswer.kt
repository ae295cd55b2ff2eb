/*
 * The bot's reply: its text, suggested next answers and deeplinks, tied to its chat.
 */
package com.lanrotro.plantix.domain.chatbot

import com.lanrotro.plantix.deeplink.Deeplink

data class ChatBotAnswer(
    val chatId: String,
    val message: String,
    val suggestedAnswers: List<String>,
    val deeplinks: List<Deeplink>,
) : ChatBotMessage

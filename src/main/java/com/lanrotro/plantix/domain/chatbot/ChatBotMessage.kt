package com.lanrotro.plantix.domain.chatbot

/**
 * One message of a chat: the user's question or the bot's answer.
 */
sealed interface ChatBotMessage

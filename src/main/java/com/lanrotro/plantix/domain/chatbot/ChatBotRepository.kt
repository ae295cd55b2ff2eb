package com.lanrotro.plantix.domain.chatbot

import com.lanrotro.plantix.domain.Resource

interface ChatBotRepository {

    /**
     * Starts a new chat, with the user's first message or, without one, with the bot's greeting;
     * an image server id makes it a chat about that health check.
     */
    suspend fun startChatBot(message: String? = null, imageServerId: String? = null): Resource<ChatBotAnswer>

    suspend fun sendMessage(chatId: String, message: String): Resource<ChatBotAnswer>

    suspend fun getConversation(chatId: String): Resource<ChatBotConversation>

    suspend fun getConversations(): Resource<List<ChatBotConversation>>
}

/*
 * Declares the chat endpoints as suspend calls returning a Response, so an error status reaches
 * the caller as an unsuccessful response rather than as an exception. A chat is started with a
 * request body; later messages and reads address one chat by its id in the path, and getChats
 * lists them all.
 */
package com.lanrotro.plantix.data.api

import com.lanrotro.plantix.data.api.models.chatbot.ChatBotAnswerResponse
import com.lanrotro.plantix.data.api.models.chatbot.ChatBotConversationResponse
import com.lanrotro.plantix.data.api.models.chatbot.ChatBotRequest
import com.lanrotro.plantix.data.api.models.chatbot.StartChatBotResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The chat bot (crop assistant) service on the APIClient base URL. Chats belong to the signed-in
 * user the token names.
 */
interface LlamaAPIService {

    @POST("v1/chats")
    suspend fun startChat(@Body request: ChatBotRequest): Response<StartChatBotResponse>

    /**
     * The chat id fills the path, and the body is the same request type that startChat sends.
     */
    @POST("v1/chats/{chat_id}/messages")
    suspend fun sendMessage(
        @Path("chat_id") chatId: String,
        @Body request: ChatBotRequest,
    ): Response<ChatBotAnswerResponse>

    @GET("v1/chats/{chat_id}")
    suspend fun getChat(@Path("chat_id") chatId: String): Response<ChatBotConversationResponse>

    @GET("v1/chats")
    suspend fun getChats(): Response<List<ChatBotConversationResponse>>
}

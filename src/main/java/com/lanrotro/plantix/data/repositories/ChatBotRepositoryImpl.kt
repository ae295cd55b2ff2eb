/*
 * Talks to the chat bot service through LlamaAPIService. Each public method builds its request,
 * takes the HTTP body through bodyOrThrow, maps it to domain types and runs inside request(),
 * which turns the listed exceptions into a Resource. The conversation mappers also receive the
 * dispatcher, which defaults to Dispatchers.IO, and Timber::e.
 */
package com.lanrotro.plantix.data.repositories

import com.lanrotro.plantix.data.api.LlamaAPIService
import com.lanrotro.plantix.data.api.models.chatbot.ChatBotRequest
import com.lanrotro.plantix.data.repositories.mapper.ChatBotAnswerResponseMapper
import com.lanrotro.plantix.data.repositories.mapper.ChatBotRequestMapper
import com.lanrotro.plantix.data.repositories.mapper.StartChatBotResponseMapper
import com.lanrotro.plantix.data.repositories.mapper.map
import com.lanrotro.plantix.data.repositories.mapper.mapConversations
import com.lanrotro.plantix.domain.Failure
import com.lanrotro.plantix.domain.FailureType
import com.lanrotro.plantix.domain.Resource
import com.lanrotro.plantix.domain.Success
import com.lanrotro.plantix.domain.chatbot.ChatBotAnswer
import com.lanrotro.plantix.domain.chatbot.ChatBotConversation
import com.lanrotro.plantix.domain.chatbot.ChatBotRepository
import java.io.IOException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import retrofit2.Response
import timber.log.Timber

/**
 * Chats live on the chat bot service; nothing is kept on the device but the chat id the screen
 * holds.
 */
class ChatBotRepositoryImpl(
    private val llamaAPIService: LlamaAPIService,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : ChatBotRepository {

    override suspend fun startChatBot(message: String?, imageServerId: String?): Resource<ChatBotAnswer> = request {
        // Both values are set as given, including null, so this code itself lets a chat start with
        // text only, an image id only, or neither.
        val request = ChatBotRequest().also {
            it.message = message
            it.imageId = imageServerId
        }
        StartChatBotResponseMapper.map(llamaAPIService.startChat(request).bodyOrThrow())
    }

    override suspend fun sendMessage(chatId: String, message: String): Resource<ChatBotAnswer> = request {
        val response = llamaAPIService.sendMessage(chatId, ChatBotRequestMapper.map(message)).bodyOrThrow()
        ChatBotAnswerResponseMapper.map(chatId, response)
    }

    override suspend fun getConversation(chatId: String): Resource<ChatBotConversation> = request {
        llamaAPIService.getChat(chatId).bodyOrThrow().map(dispatcher, Timber::e)
    }

    override suspend fun getConversations(): Resource<List<ChatBotConversation>> = request {
        llamaAPIService.getChats().bodyOrThrow().mapConversations(dispatcher, Timber::e)
    }

    /**
     * Network faults and server errors (5xx) may pass when repeated; a refused request (4xx) or an
     * answer that can't be mapped will not.
     */
    private suspend fun <T> request(block: suspend () -> T): Resource<T> = try {
        Success(block())
    } catch (e: CancellationException) {
        // Cancellation is rethrown first so a cancelled caller stops instead of receiving a
        // Failure; exception types not caught below also reach the caller.
        throw e
    } catch (e: IOException) {
        Timber.w(e)
        Failure(FailureType.RETRY)
    } catch (e: ServerException) {
        Timber.e(e)
        // Example: a 503 gives RETRY, while a 404 or 401 gives FATAL. A successful status with a
        // null body is thrown with its 2xx code, for example 200, so it also ends as FATAL.
        Failure(if (e.code >= 500) FailureType.RETRY else FailureType.FATAL)
    } catch (e: IllegalArgumentException) {
        Timber.e(e)
        Failure(FailureType.FATAL)
    }

    private fun <T> Response<T>.bodyOrThrow(): T {
        val body = body()
        // A successful status without a body counts as an error response and carries the real
        // status code into ServerException.
        if (!isSuccessful || body == null) throw ServerException(code())
        return body
    }

    /**
     * The status code is kept so that request() can choose between RETRY and FATAL.
     */
    private class ServerException(val code: Int) : Exception("Chat bot service answered $code.")
}

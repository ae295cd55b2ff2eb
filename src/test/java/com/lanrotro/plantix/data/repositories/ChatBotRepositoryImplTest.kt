/*
 * Tests ChatBotRepositoryImpl.sendMessage against an in-test LlamaAPIService whose reply is
 * steered by three fields. If failure is set, the call throws before any request is recorded. If
 * status is not 200, an empty error response comes back. Otherwise the reply echoes the question.
 * The repository returns Success with mapped data, or Failure with RETRY or FATAL.
 */
package com.lanrotro.plantix.data.repositories

import com.lanrotro.plantix.data.api.LlamaAPIService
import com.lanrotro.plantix.data.api.models.chatbot.ChatBotAnswerResponse
import com.lanrotro.plantix.data.api.models.chatbot.ChatBotConversationResponse
import com.lanrotro.plantix.data.api.models.chatbot.ChatBotRequest
import com.lanrotro.plantix.data.api.models.chatbot.StartChatBotResponse
import com.lanrotro.plantix.domain.Failure
import com.lanrotro.plantix.domain.FailureType
import com.lanrotro.plantix.domain.Success
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.Response

/** A question goes to the chat service and its answer comes back; failures are told apart. */
class ChatBotRepositoryImplTest {

    /**
     * Holds the last request the service accepted, so a test can check that the question passes
     * through unchanged.
     */
    private var sent: ChatBotRequest? = null
    private var failure: Exception? = null
    /**
     * Any value other than 200 makes sendMessage return an error response with an empty body.
     */
    private var status = 200

    private val api = object : LlamaAPIService {
        override suspend fun startChat(request: ChatBotRequest): Response<StartChatBotResponse> =
            error("not used")

        override suspend fun sendMessage(chatId: String, request: ChatBotRequest): Response<ChatBotAnswerResponse> {
            failure?.let { throw it }
            sent = request
            // The check comes after the request is recorded, so sent is also set for error
            // statuses.
            if (status != 200) return Response.error(status, "".toResponseBody())
            return Response.success(ChatBotAnswerResponse().apply {
                message = "About ${request.message}"
                // The mapping drops the blank first suggestion, which leaves only "More", as
                // asserted below.
                suggestedAnswers = listOf("", "More")
            })
        }

        override suspend fun getChat(chatId: String): Response<ChatBotConversationResponse> = error("not used")
        override suspend fun getChats(): Response<List<ChatBotConversationResponse>> = error("not used")
    }

    /**
     * Unconfined starts the repository's work in the calling thread, so runBlocking gets each
     * result without another dispatcher.
     */
    private val repository = ChatBotRepositoryImpl(api, Dispatchers.Unconfined)

    @Test
    fun answerIsMappedFromTheQuestion() = runBlocking {
        val answer = (repository.sendMessage("c1", "rice") as Success).data
        assertEquals("rice", sent?.message)
        assertEquals("About rice", answer.message)
        // The service's answer never sets a chat id, so "c1" here can only come from the argument
        // to sendMessage.
        assertEquals("c1", answer.chatId)
        assertEquals(listOf("More"), answer.suggestedAnswers)
        assertEquals("About wheat", (repository.sendMessage("c1", "wheat") as Success).data.message)
    }

    @Test
    fun networkAndServerErrorsRetryButRefusalsAreFatal() = runBlocking {
        // The cases run in sequence: IOException gives RETRY, 503 gives RETRY, and 404 gives
        // FATAL. failure is cleared first because a set exception would be thrown before the
        // status is looked at.
        failure = IOException("offline")
        assertEquals(Failure(FailureType.RETRY), repository.sendMessage("c1", "rice"))
        failure = null
        status = 503
        assertEquals(Failure(FailureType.RETRY), repository.sendMessage("c1", "rice"))
        status = 404
        assertEquals(Failure(FailureType.FATAL), repository.sendMessage("c1", "rice"))
    }
}

package com.lanrotro.plantix.domain.chatbot.usecase

import com.lanrotro.plantix.domain.Failure
import com.lanrotro.plantix.domain.FailureType
import com.lanrotro.plantix.domain.Resource
import com.lanrotro.plantix.domain.chatbot.ChatBotAnswer
import com.lanrotro.plantix.domain.chatbot.ChatBotRepository
import com.lanrotro.plantix.domain.diagnosis.DiagnosisImageRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StartChatBotConversationUseCase(
    private val chatBotRepository: ChatBotRepository,
    private val diagnosisImageRepository: DiagnosisImageRepository,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
) {

    /**
     * Starts a new chat with the bot's greeting.
     */
    suspend operator fun invoke(): Resource<ChatBotAnswer> = withContext(dispatcher) {
        chatBotRepository.startChatBot()
    }

    /**
     * Starts a chat about a health check; the server knows the image by its server id, so an
     * image not uploaded yet fails for good.
     */
    suspend operator fun invoke(imageId: String): Resource<ChatBotAnswer> = withContext(dispatcher) {
        val imageServerId = diagnosisImageRepository.getImageServerId(imageId)
            ?: return@withContext Failure(FailureType.FATAL)
        chatBotRepository.startChatBot(imageServerId = imageServerId)
    }
}

package com.lanrotro.plantix.domain.chatbot.usecase

import com.lanrotro.plantix.domain.diagnosis.DiagnosisImageRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CanShowDiagnosisChatBotUseCase(
    private val isChatBotEnabled: IsChatBotEnabledUseCase,
    private val diagnosisImageRepository: DiagnosisImageRepository,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
) {

    /**
     * The chat bot talks about the image the server knows, so it is offered only when the chat
     * bot is enabled and the image has a server id.
     */
    suspend operator fun invoke(imageId: String): Boolean = withContext(dispatcher) {
        isChatBotEnabled() && diagnosisImageRepository.getImageServerId(imageId) != null
    }
}

package com.lanrotro.plantix.domain.feedback.usecase

import com.lanrotro.plantix.domain.feedback.FeedbackRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SetDiagnosisFeedbackGivenUseCase(
    private val feedbackRepository: FeedbackRepository,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
) {

    /**
     * Marks the diagnosis image as rated, so the overview shows the thank-you item.
     */
    suspend operator fun invoke(imageId: String) = withContext(dispatcher) {
        feedbackRepository.setDiagnosisFeedbackGiven(imageId = imageId)
    }
}

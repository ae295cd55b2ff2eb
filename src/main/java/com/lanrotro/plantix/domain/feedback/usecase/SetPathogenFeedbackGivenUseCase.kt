package com.lanrotro.plantix.domain.feedback.usecase

import com.lanrotro.plantix.domain.feedback.FeedbackRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SetPathogenFeedbackGivenUseCase(
    private val feedbackRepository: FeedbackRepository,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
) {

    /**
     * Marks the pathogen as rated, so its details show the thank-you item instead of the question.
     */
    suspend operator fun invoke(pathogenId: Int) = withContext(dispatcher) {
        feedbackRepository.setPathogenFeedbackGiven(pathogenId = pathogenId)
    }
}

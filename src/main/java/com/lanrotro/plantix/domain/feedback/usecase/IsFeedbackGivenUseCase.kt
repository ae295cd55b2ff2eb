/*
 * Answers whether feedback was already given for a feedback category by passing it to the
 * repository, on a dispatcher that defaults to Dispatchers.Default.
 */
package com.lanrotro.plantix.domain.feedback.usecase

import com.lanrotro.plantix.domain.feedback.FeedbackCategory
import com.lanrotro.plantix.domain.feedback.FeedbackRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class IsFeedbackGivenUseCase(
    private val feedbackRepository: FeedbackRepository,
    private val dispatcher: CoroutineDispatcher,
) {

    constructor(
        feedbackRepository: FeedbackRepository,
    ) : this(
        dispatcher = Dispatchers.Default,
        feedbackRepository = feedbackRepository
    )

    /**
     * The return type is inferred from isFeedbackGiven, so it is Boolean, like the image and
     * pathogen checks.
     */
    suspend operator fun invoke(category: FeedbackCategory) = withContext(dispatcher) {
        feedbackRepository.isFeedbackGiven(category)
    }

}

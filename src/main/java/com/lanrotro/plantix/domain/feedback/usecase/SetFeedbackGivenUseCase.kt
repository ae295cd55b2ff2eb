/*
 * Marks a feedback category as given in the repository, on a coroutine dispatcher.
 */
package com.lanrotro.plantix.domain.feedback.usecase

import com.lanrotro.plantix.domain.feedback.FeedbackCategory
import com.lanrotro.plantix.domain.feedback.FeedbackRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SetFeedbackGivenUseCase(
    private val feedbackRepository: FeedbackRepository,
    private val dispatcher: CoroutineDispatcher,
) {

    /**
     * Dependency injection uses this constructor, which fixes the dispatcher to
     * Dispatchers.Default; the primary constructor lets other callers pass their own dispatcher.
     */
    @Inject
    constructor(feedbackRepository: FeedbackRepository) : this(feedbackRepository, Dispatchers.Default)

    /**
     * Marks the category as rated, so [IsFeedbackGivenUseCase] answers true for it from then on.
     */
    suspend operator fun invoke(category: FeedbackCategory) = withContext(dispatcher) {
        // The category is forwarded to the repository as is.
        feedbackRepository.setFeedbackGiven(category)
    }
}

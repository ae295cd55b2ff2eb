/*
 * Sends a user's rating of a pathogen entry as multiple-choice feedback on the injected
 * dispatcher. The category is always LIBRARY and the label serves as the content id. Unlike the
 * diagnosis use case, it sends no analytics events.
 */
package com.lanrotro.plantix.domain.feedback.usecase

import com.lanrotro.plantix.domain.feedback.FeedbackCategory
import com.lanrotro.plantix.domain.feedback.FeedbackRepository
import com.lanrotro.plantix.domain.feedback.FeedbackUserRating
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SendPathogenFeedbackUseCase(
    private val feedbackRepository: FeedbackRepository,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
) {

    suspend operator fun invoke(
        label: String,
        rating: FeedbackUserRating,
        userSelectedAnswerKeys: List<String>,
        userWrittenFeedbackText: String?,
    ) = withContext(dispatcher) {
        val category = FeedbackCategory.LIBRARY
        // Any rating other than POSITIVE maps to the negative/neutral format.
        val formatKey = if (rating == FeedbackUserRating.POSITIVE) {
            "pathogen_info_positive"
        } else {
            "pathogen_info_negative_neutral"
        }
        // Nothing here catches exceptions, so a failure from the repository reaches the caller
        // through withContext.
        feedbackRepository.sendMultipleChoiceFeedback(
            category = category,
            formatKey = formatKey,
            cid = label,
            userSelectedAnswerKeys = userSelectedAnswerKeys,
            userWrittenFeedbackText = userWrittenFeedbackText
        )
    }

    companion object
}

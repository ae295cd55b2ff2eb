/*
 * Sends chat-bot feedback as multiple-choice feedback under the CHAT_BOT category. The invoke
 * operator turns the user's rating into a format key. It then passes that key, the chat id as cid,
 * the selected answer keys and the optional written text to the repository, on a dispatcher that
 * defaults to Dispatchers.Default.
 */
package com.lanrotro.plantix.domain.feedback.usecase

import com.lanrotro.plantix.domain.feedback.FeedbackCategory
import com.lanrotro.plantix.domain.feedback.FeedbackRepository
import com.lanrotro.plantix.domain.feedback.FeedbackUserRating
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SendChatBotFeedbackUseCase(
    private val feedbackRepository: FeedbackRepository,
    private val dispatcher: CoroutineDispatcher
) {

    constructor(
        feedbackRepository: FeedbackRepository,
    ) : this(
        dispatcher = Dispatchers.Default,
        feedbackRepository = feedbackRepository
    )

    suspend operator fun invoke(
        chatId: String,
        rating: FeedbackUserRating,
        userSelectedAnswerKeys: List<String>,
        userWrittenFeedbackText: String?,
    ) = withContext(dispatcher) {
        val feedbackCategory = FeedbackCategory.CHAT_BOT
        // This local string shadows the rating parameter. Only POSITIVE gets its own key, and
        // every other FeedbackUserRating value shares chat_bot_negative_neutral.
        val rating = when (rating) {
            FeedbackUserRating.POSITIVE -> "chat_bot_positive"
            else -> "chat_bot_negative_neutral"
        }
        feedbackRepository.sendMultipleChoiceFeedback(
            category = feedbackCategory,
            formatKey = rating,
            cid = chatId,
            userSelectedAnswerKeys = userSelectedAnswerKeys,
            userWrittenFeedbackText = userWrittenFeedbackText
        )
    }

    companion object
}

/*
 * Adds an invoke operator to SendProfitCalcFinancialOverviewFeedbackUseCase that uses its
 * setFeedbackGiven, feedbackRepository and analyticsService. It runs in the caller's coroutine
 * context with no dispatcher switch. It sends the financial-overview feedback, then logs one
 * analytics event per selected answer, using feedbackId as the diagnosis id.
 */
package com.lanrotro.plantix.domain.feedback.usecase

import com.lanrotro.plantix.domain.feedback.FeedbackCategory
import com.lanrotro.plantix.domain.feedback.FeedbackUserRating

suspend operator fun SendProfitCalcFinancialOverviewFeedbackUseCase.invoke(
    rating: FeedbackUserRating,
    feedbackId: String,
    userSelectedAnswerKeys: List<String>,
    userWrittenFeedbackText: String?
) {
    val category = FeedbackCategory.PROFIT_CALC_FINANCIAL_OVERVIEW
    // Non-POSITIVE ratings share the negative_neutral format key.
    val formatKey = if (rating == FeedbackUserRating.POSITIVE) {
        "profit_calculator_financial_overview_positive"
    } else {
        "profit_calculator_financial_overview_negative_neutral"
    }
    // Called before the send, so it has already run even if sending then throws.
    setFeedbackGiven(category)
    feedbackRepository.sendMultipleChoiceFeedback(
        category = category,
        formatKey = formatKey,
        cid = feedbackId,
        userSelectedAnswerKeys = userSelectedAnswerKeys,
        userWrittenFeedbackText = userWrittenFeedbackText
    )
    // Crop key and pathogen id are left at their defaults.
    userSelectedAnswerKeys.forEach { answerKey ->
        analyticsService.onFeedbackUser(
            feedbackCategoryKey = category.key,
            feedbackUserRatingKey = rating.key,
            feedbackUserSelectionKey = answerKey,
            universalDiagnosisId = feedbackId
        )
    }
}

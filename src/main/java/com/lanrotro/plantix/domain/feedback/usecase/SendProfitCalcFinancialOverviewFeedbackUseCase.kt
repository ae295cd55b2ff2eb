package com.lanrotro.plantix.domain.feedback.usecase

import com.lanrotro.plantix.domain.feedback.FeedbackCategory
import com.lanrotro.plantix.domain.feedback.FeedbackRepository
import com.lanrotro.plantix.tracking.AnalyticsService

/**
 * Sends the financial overview feedback of the profit calculator; invoke is in
 * SendProfitCalcFinancialOverviewFeedbackUseCaseInvoke.kt.
 */
class SendProfitCalcFinancialOverviewFeedbackUseCase(
    internal val feedbackRepository: FeedbackRepository,
    internal val analyticsService: AnalyticsService,
) {

    internal suspend fun setFeedbackGiven(category: FeedbackCategory) {
        feedbackRepository.setFeedbackGiven(category)
    }
}

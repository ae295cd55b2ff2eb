/*
 * Handles a submitted feedback sheet. An empty selection returns without recording anything.
 * Otherwise the pathogen is marked as having feedback, and the feedback is sent under a fresh
 * random id. One analytics event is logged per selected option with that same id, and finally the
 * feedback state is set to true.
 */
package com.lanrotro.plantix.pathogen

import com.lanrotro.plantix.domain.feedback.FeedbackCategory
import com.lanrotro.plantix.domain.feedback.FeedbackUserRating
import com.lanrotro.plantix.feedback_ui.FeedbackBottomSheetResult
import java.util.UUID

suspend fun PathogenDetailsViewModel.onFeedbackGiven(
    result: FeedbackBottomSheetResult,
    feedbackRating: FeedbackUserRating
) {
    if (result.selectedOptionKeys.isEmpty()) return
    // The same id labels the sent feedback and becomes universalDiagnosisId in every analytics
    // event, which links them.
    val feedbackId = UUID.randomUUID().toString()
    setPathogenFeedbackGiven(pathogenId)
    sendFeedback(
        label = feedbackId,
        rating = feedbackRating,
        userSelectedAnswerKeys = result.selectedOptionKeys,
        userWrittenFeedbackText = result.inputText,
    )

    // For example, two selected keys give two events that differ only in feedbackUserSelectionKey,
    // and a missing initial crop is reported as "UNKNOWN".
    for (option in result.selectedOptionKeys) {
        analyticsService.onFeedbackUser(
            feedbackCategoryKey = FeedbackCategory.LIBRARY.key,
            feedbackUserRatingKey = feedbackRating.key,
            feedbackUserSelectionKey = option,
            appCropKey = initialCrop?.key ?: "UNKNOWN",
            pathogenId = pathogenId,
            universalDiagnosisId = feedbackId,
        )
    }
    updatePathogenFeedback(true)
}

/*
 * Sends a user's rating of one diagnosed pathogen on an image as multiple-choice feedback, then
 * reports each selected answer to analytics. The pathogen lookup must succeed first. Its
 * isMatching flag picks the feedback category, and the rating picks the format key.
 */
package com.lanrotro.plantix.domain.feedback.usecase

import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.diagnosis.DiagnosisImageRepository
import com.lanrotro.plantix.domain.feedback.FeedbackCategory
import com.lanrotro.plantix.domain.feedback.FeedbackRepository
import com.lanrotro.plantix.domain.feedback.FeedbackUserRating
import com.lanrotro.plantix.tracking.AnalyticsService
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SendDiagnosisFeedbackUseCase(
    private val diagnosisImageRepository: DiagnosisImageRepository,
    private val feedbackRepository: FeedbackRepository,
    private val analyticsService: AnalyticsService,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
) {

    /**
     * Runs on the injected dispatcher, which is Default unless the caller passes another one.
     */
    suspend operator fun invoke(
        imageId: String,
        pathogenId: Int,
        crop: Crop,
        rating: FeedbackUserRating,
        userSelectedAnswerKeys: List<String>,
        userWrittenFeedbackText: String?,
    ) = withContext(dispatcher) {
        // If the repository returns null for this image and pathogen pair, this throws
        // IllegalArgumentException, so nothing is sent or tracked.
        val pathogen = requireNotNull(
            diagnosisImageRepository.getDiagnosisPathogen(imageId, pathogenId)
        ) { "No detected pathogen found for image id." }
        // When isMatching is false, the category becomes DIAGNOSIS_USER_SELECTED, and that same
        // category key is sent to analytics below.
        val category = if (pathogen.isMatching) {
            FeedbackCategory.DIAGNOSIS
        } else {
            FeedbackCategory.DIAGNOSIS_USER_SELECTED
        }
        // Only POSITIVE gets the positive format. Every other rating shares the negative/neutral
        // key.
        val formatKey = if (rating == FeedbackUserRating.POSITIVE) {
            "diagnosis_info_positive"
        } else {
            "diagnosis_info_negative_neutral"
        }
        feedbackRepository.sendMultipleChoiceFeedback(
            category = category,
            formatKey = formatKey,
            cid = imageId,
            userSelectedAnswerKeys = userSelectedAnswerKeys,
            userWrittenFeedbackText = userWrittenFeedbackText
        )
        // Sends one analytics event per selected key, and only after the repository call has
        // returned. An empty list sends feedback but tracks nothing, and a duplicate key is
        // tracked twice.
        for (key in userSelectedAnswerKeys) {
            analyticsService.onFeedbackUser(
                feedbackCategoryKey = category.key,
                feedbackUserRatingKey = rating.key,
                feedbackUserSelectionKey = key,
                appCropKey = crop.key,
                pathogenId = pathogenId,
                universalDiagnosisId = imageId,
            )
        }
    }

    companion object
}

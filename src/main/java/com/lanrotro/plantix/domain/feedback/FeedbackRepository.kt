package com.lanrotro.plantix.domain.feedback

interface FeedbackRepository {

    /**
     * The format key is a free string here, unlike the rating of sendRatingFeedback; cid and
     * written text may be null.
     */
    suspend fun sendMultipleChoiceFeedback(
        category: FeedbackCategory,
        formatKey: String,
        cid: String?,
        userSelectedAnswerKeys: List<String>,
        userWrittenFeedbackText: String?
    )

    suspend fun sendRatingFeedback(
        feedbackCategory: FeedbackCategory,
        rating: FeedbackUserRating,
        feedback: String
    )

    /**
     * Given-flags are kept separately per category, per diagnosis image id and per pathogen id.
     */
    suspend fun isFeedbackGiven(category: FeedbackCategory): Boolean
    suspend fun setFeedbackGiven(category: FeedbackCategory)

    suspend fun isDiagnosisFeedbackGiven(imageId: String): Boolean
    suspend fun setDiagnosisFeedbackGiven(imageId: String)

    suspend fun isPathogenFeedbackGiven(pathogenId: Int): Boolean
    suspend fun setPathogenFeedbackGiven(pathogenId: Int)
}

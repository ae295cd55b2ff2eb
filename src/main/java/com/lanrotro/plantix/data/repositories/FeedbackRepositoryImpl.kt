/*
 * Sends user feedback and records which feedback the user has already given. The two send methods
 * only pass their data to the workers' schedule functions along with the application context.
 * Given-state is kept in UserFeedbackDao under three keys: the category key, the diagnosis image
 * id and the pathogen id. Each set method inserts an entity under one of these keys, and the
 * matching check method reads it back.
 */
package com.lanrotro.plantix.data.repositories

import android.content.Context
import com.lanrotro.plantix.data.database.room.daos.UserFeedbackDao
import com.lanrotro.plantix.data.database.room.entities.DiagnosisFeedbackEntity
import com.lanrotro.plantix.data.database.room.entities.PathogenFeedbackEntity
import com.lanrotro.plantix.data.database.room.entities.UserFeedbackEntity
import com.lanrotro.plantix.data.repositories.worker.SendMultipleChoiceFeedbackWorker
import com.lanrotro.plantix.data.repositories.worker.SendRatingFeedbackWorker
import com.lanrotro.plantix.domain.feedback.FeedbackCategory
import com.lanrotro.plantix.domain.feedback.FeedbackRepository
import com.lanrotro.plantix.domain.feedback.FeedbackUserRating

class FeedbackRepositoryImpl(
    private val applicationContext: Context,
    private val userFeedbackDao: UserFeedbackDao
) : FeedbackRepository {

    override suspend fun sendRatingFeedback(
        feedbackCategory: FeedbackCategory,
        rating: FeedbackUserRating,
        feedback: String
    ) {
        // Only the category's key is handed on, so the worker sees a plain key and never the
        // category object.
        SendRatingFeedbackWorker.schedule(
            appContext = applicationContext,
            category = feedbackCategory.key,
            rating = rating,
            feedbackText = feedback,
        )
    }

    /**
     * formatKey becomes the worker's question and cid its label, and both keep their values
     * unchanged on the way.
     */
    override suspend fun sendMultipleChoiceFeedback(
        category: FeedbackCategory,
        formatKey: String,
        cid: String?,
        userSelectedAnswerKeys: List<String>,
        userWrittenFeedbackText: String?
    ) {
        // The written text is passed apart from the chosen options and may be null.
        SendMultipleChoiceFeedbackWorker.schedule(
            context = applicationContext,
            feedbackCategory = category.key,
            question = formatKey,
            label = cid,
            selectedOptions = userSelectedAnswerKeys,
            comment = userWrittenFeedbackText
        )
    }

    override suspend fun isFeedbackGiven(category: FeedbackCategory): Boolean {
        // Comparing with true makes a null result from the DAO count as not given.
        return userFeedbackDao.isFeedbackGiven(category.key) == true
    }

    override suspend fun setFeedbackGiven(category: FeedbackCategory) {
        userFeedbackDao.insertUserFeedback(
            UserFeedbackEntity(category.key)
        )
    }

    /**
     * The image id is stored as the diagnosis id, and isDiagnosisFeedbackGiven looks up the same
     * value.
     */
    override suspend fun setDiagnosisFeedbackGiven(imageId: String) {
        userFeedbackDao.insertDiagnosisFeedback(
            DiagnosisFeedbackEntity(diagnosisId = imageId)
        )
    }

    override suspend fun isDiagnosisFeedbackGiven(imageId: String): Boolean {
        return userFeedbackDao.isDiagnosisFeedbackGiven(imageId) == true
    }

    override suspend fun isPathogenFeedbackGiven(pathogenId: Int): Boolean {
        // As with categories, a null DAO result means no feedback was recorded for this pathogen.
        return userFeedbackDao.isPathogenFeedbackGiven(pathogenId) == true
    }

    /**
     * The pathogen id is the only stored key, so each pathogen is marked once, independent of
     * category or diagnosis.
     */
    override suspend fun setPathogenFeedbackGiven(pathogenId: Int) {
        userFeedbackDao.insertPathogenFeedback(
            PathogenFeedbackEntity(pathogenId = pathogenId)
        )
    }
}

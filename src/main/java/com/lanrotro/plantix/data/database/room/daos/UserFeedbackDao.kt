/*
 * Records feedback the user gave in three tables (on a feedback category, on a diagnosis image or
 * on a pathogen) and answers whether feedback for a given category key, image id or pathogen id is
 * already stored.
 */
package com.lanrotro.plantix.data.database.room.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.lanrotro.plantix.data.database.room.entities.DiagnosisFeedbackEntity
import com.lanrotro.plantix.data.database.room.entities.PathogenFeedbackEntity
import com.lanrotro.plantix.data.database.room.entities.UserFeedbackEntity

@Dao
abstract class UserFeedbackDao {

    @Insert
    abstract suspend fun insertUserFeedback(userFeedbackEntity: UserFeedbackEntity)

    @Insert
    abstract suspend fun insertDiagnosisFeedback(entity: DiagnosisFeedbackEntity)

    @Insert
    abstract suspend fun insertPathogenFeedback(pathogenFeedbackEntity: PathogenFeedbackEntity)

    /**
     * EXISTS returns 0 or 1, so each check reads false when no row has the key and true when one
     * or more rows do.
     */
    @Query("SELECT EXISTS(SELECT feedback_category_key FROM user_feedback WHERE feedback_category_key == :feedbackCategoryKey)")
    abstract suspend fun isFeedbackGiven(feedbackCategoryKey: String): Boolean?

    @Query("SELECT EXISTS(SELECT image_id FROM diagnosis_feedback WHERE image_id == :imageId)")
    abstract suspend fun isDiagnosisFeedbackGiven(imageId: String): Boolean?

    @Query("SELECT EXISTS(SELECT pathogen_id FROM pathogen_feedback WHERE pathogen_id == :pathogenId)")
    abstract suspend fun isPathogenFeedbackGiven(pathogenId: Int): Boolean?
}

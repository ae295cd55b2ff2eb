/*
 * Maps a UserFeedbackEntity to one user_feedback row, giving Room an insert-or-replace statement
 * and binding the feedback category key into its single placeholder.
 */
package com.lanrotro.plantix.data.database.room.daos

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.lanrotro.plantix.data.database.room.entities.UserFeedbackEntity

class UserFeedbackEntityInsertionAdapter(
  database: RoomDatabase,
) : EntityInsertionAdapter<UserFeedbackEntity>(database) {
  protected override fun createQuery(): String = "INSERT OR REPLACE INTO `user_feedback` (`feedback_category_key`) VALUES (?)"

  protected override fun bind(statement: SupportSQLiteStatement, entity: UserFeedbackEntity) {
    // Index 1 is the query's only placeholder, and SQLite placeholder indexes start at 1.
    statement.bindString(1, entity.feedbackCategoryKey)
  }
}
